/*
 * Tests QuickBattleCalculator and TypeEffectiveness on Pokemon built from JSON with Gson, without
 * booting a world. One test covers the loss when the attacker has nothing to attack with. The
 * other checks the type chart: dual-type multipliers multiply, name case is ignored, an immunity
 * gives 0 and a null move type counts as neutral.
 */
package quick.battle.battle;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

class QuickBattleCalculatorTest {

    private static Pokemon pokemon(String json) {
        return new Gson().fromJson(json, Pokemon.class);
    }

    private static ElementalType type(String name) {
        return new ElementalType(name);
    }

    @Test
    void noMoveOrStatusFirstMoveLosesOutright() {
        // An empty move list and a status first move must both lose, even for a level 100 attacker
        // against a level 1 defender.
        for (String moves : List.of("[]", "[{\"type\": \"psychic\", \"category\": \"STATUS\"}]")) {
            QuickBattleResult result = QuickBattleCalculator.calculateBattle(
                pokemon("{\"level\": 100, \"moves\": " + moves + "}"), pokemon("{\"level\": 1}"));
            assertFalse(result.isVictory());
            // A 0.3 share of max HP, sent as 30 in the result packet.
            assertEquals(0.3, result.getDamagePercent());
            assertTrue(result.isNoEffect());
        }
    }

    @Test
    void typeChartMultipliesDualTypesAndKnowsImmunities() {
        // Ice is 2x against dragon and 2x against flying: 2 x 2 = 4.0.
        assertEquals(4.0, TypeEffectiveness.getEffectiveness(type("ice"), type("dragon"), type("flying")));
        assertEquals(0.25, TypeEffectiveness.getEffectiveness(type("Grass"), type("Fire"), type("Dragon")));
        // Flying is immune to ground, which cancels the 2x against fire: 2 x 0 = 0.
        assertEquals(0.0, TypeEffectiveness.getEffectiveness(type("ground"), type("fire"), type("flying")));
        assertEquals(1.0, TypeEffectiveness.getEffectiveness(null, type("water"), type("ghost")));
    }
}
