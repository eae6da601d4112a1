/*
 * Immutable outcome of one quick battle; the three predicates classify the stored type multiplier,
 * and values strictly between 0.5 and 2.0, such as 1.0, match none of them.
 */
package quick.battle.battle;

public class QuickBattleResult {
    private final boolean victory;
    private final int xpGained;
    private final double typeEffectiveness;
    private final double damagePercent;

    public QuickBattleResult(boolean victory, int xpGained, double typeEffectiveness, double damagePercent) {
        this.victory = victory;
        this.xpGained = xpGained;
        this.typeEffectiveness = typeEffectiveness;
        this.damagePercent = damagePercent;
    }

    public boolean isVictory() {
        return victory;
    }

    public int getXpGained() {
        return xpGained;
    }

    public double getTypeEffectiveness() {
        return typeEffectiveness;
    }

    public double getDamagePercent() {
        return damagePercent;
    }

    public boolean isSuperEffective() {
        return typeEffectiveness >= 2.0;
    }

    public boolean isNotVeryEffective() {
        // Covers 0.25 and 0.5; 0 is left to isNoEffect.
        return typeEffectiveness > 0 && typeEffectiveness <= 0.5;
    }

    public boolean isNoEffect() {
        return typeEffectiveness == 0;
    }
}
