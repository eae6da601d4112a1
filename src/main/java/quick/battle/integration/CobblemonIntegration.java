package quick.battle.integration;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import quick.battle.QuickBattleCommon;

/**
 * Reaches Cobblemon by reflection, so the mod does not compile against it. Pokemon, moves and types
 * are plain Objects; a failed lookup gives null, 0 or false (1.0 for the XP multiplier), never a throw.
 */
public class CobblemonIntegration {
    /**
     * Cobblemon's stat names, in the order of QuickBattleResultPacket.evYields.
     */
    private static final List<String> EV_STATS =
        List.of("HP", "ATTACK", "DEFENCE", "SPECIAL_ATTACK", "SPECIAL_DEFENCE", "SPEED");

    public static Object getPokemon(Entity entity) {
        return call(entity, "getPokemon");
    }

    public static boolean isWildPokemon(Entity entity) {
        return Boolean.TRUE.equals(call(getPokemon(entity), "isWild"));
    }

    public static Entity getPokemonEntity(Object pokemon) {
        return call(pokemon, "getEntity") instanceof Entity entity ? entity : null;
    }

    /**
     * Slot -1 picks the first party member that is not fainted; a fainted or empty slot gives null.
     */
    public static Object getSelectedPokemon(ServerPlayer player, int selectedSlot) {
        Object party = call(call(cobblemon(), "getStorage"), "getParty", player);
        if (selectedSlot >= 0) {
            Object pokemon = call(party, "get", selectedSlot);
            return isUsable(pokemon) ? pokemon : null;
        }
        for (int slot = 0; slot < 6; slot++) {
            Object pokemon = call(party, "get", slot);
            if (isUsable(pokemon)) {
                return pokemon;
            }
        }
        return null;
    }

    public static Entity spawnPokemonEntity(Object pokemon, ServerLevel level, Vec3 position, ServerPlayer player) {
        return call(pokemon, "sendOut", level, position) instanceof Entity entity ? entity : null;
    }

    public static void playPokemonAnimation(Entity entity, String animation) {
        call(entity, "playAnimation", animation);
    }

    public static void recallPokemon(Object pokemon) {
        call(pokemon, "recall");
    }

    public static Object getFirstMove(Object pokemon) {
        return call(call(pokemon, "getMoveSet"), "get", 0);
    }

    public static boolean isStatusMove(Object move) {
        return "status".equalsIgnoreCase(getTypeName(call(move, "getDamageCategory")));
    }

    public static boolean isPhysicalMove(Object move) {
        return "physical".equalsIgnoreCase(getTypeName(call(move, "getDamageCategory")));
    }

    public static int getMovePower(Object move) {
        return number(call(move, "getPower"));
    }

    public static Object getMoveType(Object move) {
        return call(move, "getType");
    }

    public static int getLevel(Object pokemon) {
        return number(call(pokemon, "getLevel"));
    }

    public static Object getPrimaryType(Object pokemon) {
        return call(pokemon, "getPrimaryType");
    }

    public static Object getSecondaryType(Object pokemon) {
        return call(pokemon, "getSecondaryType");
    }

    public static int getAttack(Object pokemon) {
        return number(call(pokemon, "getAttack"));
    }

    public static int getDefense(Object pokemon) {
        return number(call(pokemon, "getDefence"));
    }

    public static int getSpecialAttack(Object pokemon) {
        return number(call(pokemon, "getSpecialAttack"));
    }

    public static int getSpecialDefense(Object pokemon) {
        return number(call(pokemon, "getSpecialDefence"));
    }

    /**
     * The name of a type (or of a damage category); "" when there is none.
     */
    public static String getTypeName(Object type) {
        Object name = call(type, "getName");
        return name != null ? name.toString() : "";
    }

    public static float getExperienceMultiplier() {
        Object multiplier = call(call(cobblemon(), "getConfig"), "getExperienceMultiplier");
        return multiplier instanceof Number number ? number.floatValue() : 1.0F;
    }

    public static String getDisplayName(Object pokemon) {
        return call(pokemon, "getDisplayName") instanceof Component name ? name.getString() : "";
    }

    public static void addExperience(Object pokemon, int xp) {
        call(pokemon, "addExperience", xp);
    }

    /**
     * Adds the defender's EV yield to the attacker's EVs and gives what was added, in EV_STATS order.
     */
    public static int[] addEvYield(Object attacker, Object defender) {
        int[] gained = new int[EV_STATS.size()];
        Object evs = call(attacker, "getEvs");
        if (call(call(defender, "getForm"), "getEvYield") instanceof Map<?, ?> yield) {
            yield.forEach((stat, amount) -> {
                int index = EV_STATS.indexOf(String.valueOf(stat));
                if (index >= 0 && number(amount) > 0) {
                    call(evs, "add", stat, number(amount));
                    gained[index] += number(amount);
                }
            });
        }
        return gained;
    }

    /**
     * Takes a fraction of the max HP off the current health, never below 0.
     */
    public static void applyDamage(Object pokemon, double fraction) {
        int damage = (int) Math.round(number(call(pokemon, "getHp")) * fraction);
        call(pokemon, "setCurrentHealth", Math.max(0, number(call(pokemon, "getCurrentHealth")) - damage));
    }

    private static boolean isUsable(Object pokemon) {
        return Boolean.FALSE.equals(call(pokemon, "isFainted"));
    }

    private static Object cobblemon() {
        try {
            return Class.forName("com.cobblemon.mod.common.Cobblemon").getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Calls the public method with this name and number of arguments; null when the target is
     * null, there is no such method, or the call fails.
     */
    private static Object call(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    QuickBattleCommon.LOGGER.debug("Cobblemon call {} failed", name, e);
                    return null;
                }
            }
        }
        return null;
    }

    private static int number(Object value) {
        return value instanceof Number number ? number.intValue() : 0;
    }
}
