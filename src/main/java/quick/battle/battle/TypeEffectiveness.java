/*
 * Computes a type multiplier from a lookup table keyed by lowercase attacking type name, then
 * defending type name. The table is filled once by the static initializer and only read
 * afterwards. Only non-neutral pairs are stored, so any missing pair or unknown attacking type
 * counts as 1.0. For a defender with two types the two single matchups are multiplied together.
 */
package quick.battle.battle;

import java.util.HashMap;
import java.util.Map;

import quick.battle.integration.CobblemonIntegration;

public class TypeEffectiveness {

    /**
     * Outer key is the attacking type, inner key the defending type, and the value the multiplier
     * for that single pair.
     */
    private static final Map<String, Map<String, Double>> TYPE_CHART = new HashMap<>();

    static {
        // Runs at class load, so the chart is complete before any getEffectiveness call.
        initializeTypeChart();
    }

    /**
     * Calcule l'efficacité d'un type d'attaque contre un ou deux types de défense
     * @param attackType Type de l'attaque (Object)
     * @param primaryDefenseType Type primaire du défenseur (Object)
     * @param secondaryDefenseType Type secondaire du défenseur (Object, peut être null)
     * @return Multiplicateur d'efficacité (0, 0.25, 0.5, 1, 2, 4)
     */
    public static double getEffectiveness(Object attackType, Object primaryDefenseType, Object secondaryDefenseType) {
        // Starts neutral, so a missing attack or primary type leaves the primary factor at 1.0.
        double effectiveness = 1.0;

        if (attackType != null && primaryDefenseType != null) {
            effectiveness = getTypeMatchup(attackType, primaryDefenseType);
        }

        // Example: ground against fire/steel gives 2.0 × 2.0 = 4.0, electric against water/ground
        // gives 2.0 × 0.0 = 0.0, and fire against water/grass gives 0.5 × 2.0 = 1.0.
        if (secondaryDefenseType != null) {
            effectiveness *= getTypeMatchup(attackType, secondaryDefenseType);
        }

        return effectiveness;
    }

    private static double getTypeMatchup(Object attackType, Object defenseType) {
        // Lowercased so the names match the lowercase chart keys however the type name is cased.
        String attackTypeName = CobblemonIntegration.getTypeName(attackType).toLowerCase();
        String defenseTypeName = CobblemonIntegration.getTypeName(defenseType).toLowerCase();

        Map<String, Double> matchups = TYPE_CHART.get(attackTypeName);
        // An attacking type name not in the chart is neutral against everything.
        if (matchups == null) {
            return 1.0;
        }

        // Defending types absent from this attacker's row, such as normal for fire, are neutral.
        return matchups.getOrDefault(defenseTypeName, 1.0);
    }

    /**
     * Each of the eighteen attacking types gets one block listing only its 2.0, 0.5 and 0.0
     * matchups; a pair listed twice would keep the later value.
     */
    private static void initializeTypeChart() {
        put("normal", "rock", 0.5);
        // A 0.0 entry makes a dual-type result 0 whatever the other type gives, since the factors
        // are multiplied.
        put("normal", "ghost", 0.0);
        put("normal", "steel", 0.5);

        put("fire", "fire", 0.5);
        put("fire", "water", 0.5);
        put("fire", "grass", 2.0);
        put("fire", "ice", 2.0);
        put("fire", "bug", 2.0);
        put("fire", "rock", 0.5);
        put("fire", "dragon", 0.5);
        put("fire", "steel", 2.0);

        put("water", "fire", 2.0);
        put("water", "water", 0.5);
        put("water", "grass", 0.5);
        put("water", "ground", 2.0);
        put("water", "rock", 2.0);
        put("water", "dragon", 0.5);

        put("electric", "water", 2.0);
        put("electric", "electric", 0.5);
        put("electric", "grass", 0.5);
        put("electric", "ground", 0.0);
        put("electric", "flying", 2.0);
        put("electric", "dragon", 0.5);

        put("grass", "fire", 0.5);
        put("grass", "water", 2.0);
        put("grass", "grass", 0.5);
        put("grass", "poison", 0.5);
        put("grass", "ground", 2.0);
        put("grass", "flying", 0.5);
        put("grass", "bug", 0.5);
        put("grass", "rock", 2.0);
        put("grass", "dragon", 0.5);
        put("grass", "steel", 0.5);

        put("ice", "fire", 0.5);
        put("ice", "water", 0.5);
        put("ice", "grass", 2.0);
        put("ice", "ice", 0.5);
        put("ice", "ground", 2.0);
        put("ice", "flying", 2.0);
        put("ice", "dragon", 2.0);
        put("ice", "steel", 0.5);

        put("fighting", "normal", 2.0);
        put("fighting", "ice", 2.0);
        put("fighting", "poison", 0.5);
        put("fighting", "flying", 0.5);
        put("fighting", "psychic", 0.5);
        put("fighting", "bug", 0.5);
        put("fighting", "rock", 2.0);
        put("fighting", "ghost", 0.0);
        put("fighting", "dark", 2.0);
        put("fighting", "steel", 2.0);
        put("fighting", "fairy", 0.5);

        put("poison", "grass", 2.0);
        put("poison", "poison", 0.5);
        put("poison", "ground", 0.5);
        put("poison", "rock", 0.5);
        put("poison", "ghost", 0.5);
        put("poison", "steel", 0.0);
        put("poison", "fairy", 2.0);

        put("ground", "fire", 2.0);
        put("ground", "electric", 2.0);
        put("ground", "grass", 0.5);
        put("ground", "poison", 2.0);
        put("ground", "flying", 0.0);
        put("ground", "bug", 0.5);
        put("ground", "rock", 2.0);
        put("ground", "steel", 2.0);

        put("flying", "electric", 0.5);
        put("flying", "grass", 2.0);
        put("flying", "fighting", 2.0);
        put("flying", "bug", 2.0);
        put("flying", "rock", 0.5);
        put("flying", "steel", 0.5);

        put("psychic", "fighting", 2.0);
        put("psychic", "poison", 2.0);
        put("psychic", "psychic", 0.5);
        put("psychic", "dark", 0.0);
        put("psychic", "steel", 0.5);

        put("bug", "fire", 0.5);
        put("bug", "grass", 2.0);
        put("bug", "fighting", 0.5);
        put("bug", "poison", 0.5);
        put("bug", "flying", 0.5);
        put("bug", "psychic", 2.0);
        put("bug", "ghost", 0.5);
        put("bug", "dark", 2.0);
        put("bug", "steel", 0.5);
        put("bug", "fairy", 0.5);

        put("rock", "fire", 2.0);
        put("rock", "ice", 2.0);
        put("rock", "fighting", 0.5);
        put("rock", "ground", 0.5);
        put("rock", "flying", 2.0);
        put("rock", "bug", 2.0);
        put("rock", "steel", 0.5);

        put("ghost", "normal", 0.0);
        put("ghost", "psychic", 2.0);
        put("ghost", "ghost", 2.0);
        put("ghost", "dark", 0.5);

        put("dragon", "dragon", 2.0);
        put("dragon", "steel", 0.5);
        put("dragon", "fairy", 0.0);

        put("dark", "fighting", 0.5);
        put("dark", "psychic", 2.0);
        put("dark", "ghost", 2.0);
        put("dark", "dark", 0.5);
        put("dark", "fairy", 0.5);

        put("steel", "fire", 0.5);
        put("steel", "water", 0.5);
        put("steel", "electric", 0.5);
        put("steel", "ice", 2.0);
        put("steel", "rock", 2.0);
        put("steel", "steel", 0.5);
        put("steel", "fairy", 2.0);

        put("fairy", "fire", 0.5);
        put("fairy", "fighting", 2.0);
        put("fairy", "poison", 0.5);
        put("fairy", "dragon", 2.0);
        put("fairy", "dark", 2.0);
        put("fairy", "steel", 0.5);
    }

    private static void put(String attackType, String defenseType, double effectiveness) {
        // computeIfAbsent creates the inner row on an attack type's first entry, and put
        // overwrites any earlier value for the same defending type.
        TYPE_CHART.computeIfAbsent(attackType, k -> new HashMap<>()).put(defenseType, effectiveness);
    }
}
