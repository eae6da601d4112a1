package quick.battle.neoforge;

import quick.battle.client.BattleEffectsRenderer;
import quick.battle.client.BattleSoundHandler;
import quick.battle.neoforge.client.QuickBattleNeoForgeClient;
import quick.battle.network.QuickBattleResultPacket;

/**
 * Client handler for quick battle results.
 */
public class QuickBattleNeoForgeClientHandler {

    /**
     * Bands: 2.0 and above is super effective, above 0 up to 0.5 is not very effective, exactly 0
     * is immune. Everything else, including 1.0 and negative values, plays the normal attack
     * sound.
     */
    public static void handleBattleResult(QuickBattleResultPacket packet) {
        // Clear last targeted Pokemon after battle ends
        QuickBattleNeoForgeClient.clearLastTargetedPokemon();

        // Play sounds based on type effectiveness
        if (packet.typeEffectiveness() >= 2.0) {
            // Super effective
            BattleSoundHandler.playSuperEffectiveSound();
            BattleEffectsRenderer.showSuperEffective();
        } else if (packet.typeEffectiveness() > 0.0 && packet.typeEffectiveness() <= 0.5) {
            // Not very effective
            BattleSoundHandler.playNotEffectiveSound();
            BattleEffectsRenderer.showNotVeryEffective();
        } else if (packet.typeEffectiveness() == 0.0) {
            // No effect (immune)
            BattleSoundHandler.playNoEffectSound();
            BattleEffectsRenderer.showNoEffect();
        } else {
            // Normal damage
            BattleSoundHandler.playAttackSound();
        }

        // The victory or defeat sounds play in addition to the effectiveness sound above, never
        // instead of it.
        if (packet.victory()) {
            // Victory - play fanfare and show effects
            BattleSoundHandler.playVictorySound();
            BattleSoundHandler.playXPSound();
            BattleEffectsRenderer.showVictory(packet.xpGained(), packet.pokemonName(), packet.evYields());
        } else {
            // Defeat - play defeat sound and show effects
            BattleSoundHandler.playDefeatSound();
            BattleEffectsRenderer.showDefeat(packet.damagePercent(), packet.pokemonName());
        }
    }
}
