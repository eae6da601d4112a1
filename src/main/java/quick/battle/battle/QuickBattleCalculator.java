/*
 * Decides a one-roll battle between two Pokemon using only the attacker's first move. A missing or
 * status first move is an automatic loss; otherwise a level-gap factor, the attack-to-defense stat
 * ratio, a power factor, STAB and the TypeEffectiveness multiplier are multiplied into a win
 * percentage clamped to 5–95 and rolled against. A win carries experience, a loss a damage
 * fraction chosen by level gap.
 */
package quick.battle.battle;

import java.util.Random;

import quick.battle.QuickBattleCommon;
import quick.battle.integration.CobblemonIntegration;

public class QuickBattleCalculator {

    private static final Random RANDOM = new Random();

    public static QuickBattleResult calculateBattle(Object attackerPokemon, Object defenderPokemon) {
        Object move = CobblemonIntegration.getFirstMove(attackerPokemon);

        if (move == null) {
            QuickBattleCommon.LOGGER.warn("Attacker has no moves - auto-fail");
            // Loss with no XP, effectiveness 0.0 and a 0.3 damage fraction.
            return new QuickBattleResult(false, 0, 0.0, 0.3);
        }

        if (CobblemonIntegration.isStatusMove(move)) {
            QuickBattleCommon.LOGGER.warn("First move is a status move - auto-fail");
            return new QuickBattleResult(false, 0, 0.0, 0.3);
        }

        int movePower = CobblemonIntegration.getMovePower(move);

        Object moveType = CobblemonIntegration.getMoveType(move);
        boolean isPhysical = CobblemonIntegration.isPhysicalMove(move);

        int attackerLevel = CobblemonIntegration.getLevel(attackerPokemon);
        int defenderLevel = CobblemonIntegration.getLevel(defenderPokemon);

        Object attackerPrimaryType = CobblemonIntegration.getPrimaryType(attackerPokemon);
        Object attackerSecondaryType = CobblemonIntegration.getSecondaryType(attackerPokemon);
        Object defenderPrimaryType = CobblemonIntegration.getPrimaryType(defenderPokemon);
        Object defenderSecondaryType = CobblemonIntegration.getSecondaryType(defenderPokemon);

        double stab = 1.0;
        if (moveType != null && (moveType.equals(attackerPrimaryType) || moveType.equals(attackerSecondaryType))) {
            // 1.5 when the move's type matches either of the attacker's types.
            stab = 1.5;
        }

        double typeEffectiveness = TypeEffectiveness.getEffectiveness(moveType, defenderPrimaryType, defenderSecondaryType);

        int attackStat;
        int defenseStat;
        if (isPhysical) {
            attackStat = CobblemonIntegration.getAttack(attackerPokemon);
            defenseStat = CobblemonIntegration.getDefense(defenderPokemon);
        } else {
            attackStat = CobblemonIntegration.getSpecialAttack(attackerPokemon);
            defenseStat = CobblemonIntegration.getSpecialDefense(defenderPokemon);
        }

        // Positive when the attacker is higher; each bracket includes its lower bound, so a gap of
        // exactly 5 gives 1.5 and a gap of -7 gives 0.4.
        int levelDiff = attackerLevel - defenderLevel;
        double levelMultiplier;
        if (levelDiff >= 10) {
            levelMultiplier = 2.0;
        } else if (levelDiff >= 5) {
            levelMultiplier = 1.5;
        } else if (levelDiff >= 0) {
            levelMultiplier = 1.0;
        } else if (levelDiff >= -5) {
            levelMultiplier = 0.7;
        } else if (levelDiff >= -10) {
            levelMultiplier = 0.4;
        } else {
            levelMultiplier = 0.2;
        }

        // Both stats are floored at 1 so a zero defense cannot divide by zero.
        double statRatio = (double) Math.max(attackStat, 1) / Math.max(defenseStat, 1);
        // Power 100 gives 1.0, 25 gives 0.5, and 0 (floored to 1) gives 0.1.
        double powerFactor = Math.sqrt(Math.max(movePower, 1) / 100.0);

        // Example: gap -7 (0.4), attack 50 vs defense 100 (0.5), power 100 (1.0), no STAB and a
        // neutral type give 20%; equal levels and stats, power 81, STAB and a 2.0 matchup give
        // 270, clamped to 95.
        double baseChance = levelMultiplier * statRatio * powerFactor * stab * typeEffectiveness * 100.0;
        double successChance = Math.max(5.0, Math.min(95.0, baseChance));

        double roll = RANDOM.nextDouble() * 100.0;
        boolean victory = roll < successChance;

        if (victory) {
            int xpGained = calculateExperience(attackerPokemon, defenderPokemon);
            return new QuickBattleResult(true, xpGained, typeEffectiveness, 0.0);
        } else {
            double damagePercent;
            // The damage fraction grows as the attacker falls behind, from 0.1 at an even or
            // higher level up to 0.5 beyond 10 levels below.
            if (levelDiff < -10) {
                damagePercent = 0.5;
            } else if (levelDiff < -5) {
                damagePercent = 0.3;
            } else if (levelDiff < 0) {
                damagePercent = 0.2;
            } else {
                damagePercent = 0.1;
            }

            return new QuickBattleResult(false, 0, typeEffectiveness, damagePercent);
        }
    }

    private static int calculateExperience(Object attackerPokemon, Object defenderPokemon) {
        int defenderLevel = CobblemonIntegration.getLevel(defenderPokemon);
        // Defender level 20 gives 200 base, scaled by a random 0.8–1.2 and
        // getExperienceMultiplier's factor, then truncated: 160 up to 239 at a factor of 1.0.
        int baseExp = defenderLevel * 10;

        double variation = 0.8 + (RANDOM.nextDouble() * 0.4);

        float xpMultiplier = CobblemonIntegration.getExperienceMultiplier();

        return (int) (baseExp * variation * xpMultiplier);
    }
}
