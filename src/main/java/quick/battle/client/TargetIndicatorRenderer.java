package quick.battle.client;

import java.lang.reflect.Field;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import quick.battle.integration.CobblemonIntegration;
import quick.battle.targeting.PokemonTargeting;

/**
 * Shows which wild Pokemon a quick battle would target.
 */
public class TargetIndicatorRenderer {

    /**
     * Draws the target's name and level below the crosshair; nothing without a target.
     */
    public static void renderHUD(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Entity target = PokemonTargeting.getNearestPokemon();
        if (target == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        Object pokemon = CobblemonIntegration.getPokemon(target);
        String text = Component.translatable("quickbattle.hud.target",
            CobblemonIntegration.getDisplayName(pokemon), CobblemonIntegration.getLevel(pokemon)).getString();
        int x = mc.getWindow().getGuiScaledWidth() / 2 - mc.font.width(text) / 2;
        graphics.drawString(mc.font, text, x, mc.getWindow().getGuiScaledHeight() / 2 + 12, 0xFFFFFF, true);
    }

    /**
     * Whether the Pokemon selected in the client's party has a status move first. Read from
     * Cobblemon's client storage by reflection; any failure counts as false.
     */
    public static boolean isFirstMoveStatus() {
        try {
            Class<?> clientClass = Class.forName("com.cobblemon.mod.common.client.CobblemonClient");
            Field storageField = clientClass.getDeclaredField("storage");
            storageField.setAccessible(true);
            Object storage = storageField.get(null);
            Field selectedSlotField = storage.getClass().getDeclaredField("selectedSlot");
            selectedSlotField.setAccessible(true);
            Object party = storage.getClass().getMethod("getMyParty").invoke(storage);
            Object pokemon = party.getClass().getMethod("get", int.class).invoke(party, selectedSlotField.getInt(storage));
            return CobblemonIntegration.isStatusMove(CobblemonIntegration.getFirstMove(pokemon));
        } catch (Exception e) {
            return false;
        }
    }
}
