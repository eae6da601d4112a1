package quick.battle.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Renders battle effects (screen flash, floating text) when battle ends.
 */
public class BattleEffectsRenderer {

    /**
     * Shared state for both the client tick and HUD render. Entries are removed from this private
     * list only in render, after they expire.
     */
    private static final List<FloatingText> floatingTexts = new ArrayList<>();
    private static ScreenFlash currentFlash = null;
    private static BattleOverlay currentOverlay = null;

    /**
     * Display victory effects.
     */
    public static void showVictory(int xpGained, String pokemonName, int[] evYields) {
        // No visual display - sounds are played by the caller
    }

    /**
     * Display defeat effects.
     */
    public static void showDefeat(int damagePercent, String pokemonName) {
        // No visual display - sounds are played by the caller
    }

    /**
     * Display super effective effect.
     */
    public static void showSuperEffective() {
        // No text display - just sound
    }

    /**
     * Display not very effective effect.
     */
    public static void showNotVeryEffective() {
        // No text display - just sound
    }

    /**
     * Display no effect effect (immune).
     */
    public static void showNoEffect() {
        // No text display - just sound
    }

    /**
     * Add floating text with relative position offset from center.
     */
    private static void addFloatingText(String text, int color, int offsetX, int offsetY) {
        // The position is fixed when the text is added: GUI-scaled screen centre plus offset. For
        // example, scaled width 480 and offsetX -20 give x 220.
        Minecraft mc = Minecraft.getInstance();
        int centerX = mc.getWindow().getGuiScaledWidth() / 2 + offsetX;
        int centerY = mc.getWindow().getGuiScaledHeight() / 2 + offsetY;
        // A 60-tick lifetime is about 3 seconds at 20 ticks per second. The last 20 of those ticks
        // are the fade-out.
        floatingTexts.add(new FloatingText(text, centerX, centerY, color, 60));
    }

    /**
     * Render all effects. Called from HUD render event.
     */
    public static void render(GuiGraphics graphics, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // Render screen flash
        if (currentFlash != null && currentFlash.isActive()) {
            // getAlpha runs from 0.5 down toward 0, so the flash alpha is at most 127. At half its
            // duration it is 0.25 * 255 = 63.
            int alpha = (int)(currentFlash.getAlpha() * 255);
            // Keeps the flash RGB and replaces its alpha byte. The alpha must stay within 0..255
            // to fit the top byte.
            int color = (currentFlash.color & 0x00FFFFFF) | (alpha << 24);
            graphics.fill(0, 0, screenWidth, screenHeight, color);
        }

        // Render floating texts
        Iterator<FloatingText> iter = floatingTexts.iterator();
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // throws ConcurrentModificationException.
        while (iter.hasNext()) {
            FloatingText ft = iter.next();
            if (ft.isExpired()) {
                iter.remove();
            } else {
                ft.render(graphics, mc);
            }
        }

        // Render overlay
        if (currentOverlay != null && currentOverlay.isActive()) {
            currentOverlay.render(graphics, mc, screenWidth, screenHeight);
        }
    }

    /**
     * Update effects. Called from client tick.
     */
    public static void tick() {
        // The flash is dropped as soon as its count reaches zero, so render never sees a finished
        // flash after a tick.
        if (currentFlash != null) {
            currentFlash.tick();
            if (!currentFlash.isActive()) {
                currentFlash = null;
            }
        }

        // Texts may count below zero here until the next render removes them. isExpired treats
        // those counts as expired too.
        for (FloatingText ft : floatingTexts) {
            ft.tick();
        }

        if (currentOverlay != null) {
            currentOverlay.tick();
            if (!currentOverlay.isActive()) {
                currentOverlay = null;
            }
        }
    }

    // =========================================================================
    // Effect Classes
    // =========================================================================

    private static class ScreenFlash {
        final int color;
        final int maxTicks;
        int ticksRemaining;

        ScreenFlash(int color, int duration) {
            this.color = color;
            this.maxTicks = duration;
            this.ticksRemaining = duration;
        }

        void tick() {
            ticksRemaining--;
        }

        boolean isActive() {
            return ticksRemaining > 0;
        }

        /**
         * Alpha falls linearly from 0.5 to 0. With duration 20 and 10 ticks left it is 0.25.
         * maxTicks must be positive.
         */
        float getAlpha() {
            // Alpha decreases over time (flash fade)
            return (float) ticksRemaining / maxTicks * 0.5f;
        }
    }

    private static class FloatingText {
        final String text;
        final int startX;
        final int startY;
        final int color;
        final int maxTicks;
        int ticksRemaining;

        FloatingText(String text, int x, int y, int color, int duration) {
            this.text = text;
            this.startX = x;
            this.startY = y;
            this.color = color;
            this.maxTicks = duration;
            this.ticksRemaining = duration;
        }

        void tick() {
            ticksRemaining--;
        }

        boolean isExpired() {
            return ticksRemaining <= 0;
        }

        void render(GuiGraphics graphics, Minecraft mc) {
            // progress goes from 0 at spawn to 1 at expiry. With 60 ticks and 45 left, progress is
            // 0.25, so the text has risen 7 px and the scale is 1.375.
            float progress = 1.0f - (float) ticksRemaining / maxTicks;

            // Text rises 30 pixels upward
            int y = startY - (int)(progress * 30);

            // Fade out during last 20 ticks
            int alpha = ticksRemaining > 20 ? 255 : (int)(ticksRemaining / 20.0f * 255);
            // With 10 ticks left the alpha is 10/20 * 255 = 127.
            int finalColor = (color & 0x00FFFFFF) | (alpha << 24);

            // Scale shrinks over the lifetime
            float scale = 1.0f + (1.0f - progress) * 0.5f; // 1.5x -> 1.0x
            int textWidth = mc.font.width(text);
            // The left edge is set so the unscaled text is centred on startX.
            int x = startX - textWidth / 2;

            // The push/pop pair keeps this scale from leaking into later HUD drawing.
            graphics.pose().pushPose();
            // Scaling about (startX, y) keeps that anchor point fixed while the text shrinks.
            graphics.pose().translate(startX, y, 0);
            graphics.pose().scale(scale, scale, 1.0f);
            graphics.pose().translate(-startX, -y, 0);
            graphics.drawString(mc.font, text, x, y, finalColor, true);
            graphics.pose().popPose();
        }
    }

    /**
     * Battle overlay with huge title and subtitle.
     * Intro: Fade in
     * Middle: Fixed, still image
     * Outro: Fade out
     */
    private static class BattleOverlay {
        final String title;
        final int titleColor;
        final String subtitle;
        final int maxTicks;
        int ticksRemaining;

        BattleOverlay(String title, int titleColor, String subtitle, int duration) {
            this.title = title;
            this.titleColor = titleColor;
            this.subtitle = subtitle;
            this.maxTicks = duration;
            this.ticksRemaining = duration;
        }

        void tick() {
            ticksRemaining--;
        }

        boolean isActive() {
            return ticksRemaining > 0;
        }

        void render(GuiGraphics graphics, Minecraft mc, int screenWidth, int screenHeight) {
            // Intro (first 10 ticks): Fade in
            // Middle: Fixed
            // Outro (last 10 ticks): Fade out
            int alpha;
            // The intro covers the first 10 ticks. With maxTicks 60 and 55 remaining, 5 ticks have
            // elapsed and alpha is 127. For durations under 20 the intro branch wins over the
            // outro.
            if (ticksRemaining > maxTicks - 10) {
                // Intro: Fade in
                alpha = (int)((maxTicks - ticksRemaining) / 10.0f * 255);
            } else if (ticksRemaining < 10) {
                // Outro: Fade out
                alpha = (int)(ticksRemaining / 10.0f * 255);
            } else {
                // Middle: Fixed
                alpha = 255;
            }

            // Background overlay (semi-transparent)
            int barY = screenHeight / 2 - 20;
            int barHeight = 50;
            // The background alpha is half the text alpha and never exceeds 128; at full fade-in
            // it is 127. Its RGB bits are zero, which gives black.
            int bgColor = (Mth.clamp(alpha / 2, 0, 128) << 24); // Semi-transparent black
            graphics.fill(0, barY, screenWidth, barY + barHeight, bgColor);

            // HUGE Title
            int titleAlpha = Mth.clamp(alpha, 0, 255);
            int finalTitleColor = (titleColor & 0x00FFFFFF) | (titleAlpha << 24);

            graphics.pose().pushPose();
            // Scale 2x
            float titleScale = 2.0f;
            int titleWidth = mc.font.width(title);
            int titleX = screenWidth / 2 - titleWidth / 2;
            int titleY = barY + 5;

            // Scaling about (screen centre, titleY) keeps the title's top edge at titleY.
            graphics.pose().translate(screenWidth / 2.0f, titleY, 0);
            graphics.pose().scale(titleScale, titleScale, 1.0f);
            graphics.pose().translate(-screenWidth / 2.0f, -titleY, 0);
            graphics.drawString(mc.font, title, titleX, titleY, finalTitleColor, true);
            graphics.pose().popPose();

            // Subtitle
            int subtitleColor = 0xFFFFFFFF;
            // The subtitle is always white. It shares the title alpha so both fade together.
            subtitleColor = (subtitleColor & 0x00FFFFFF) | (titleAlpha << 24);
            int subtitleWidth = mc.font.width(subtitle);
            int subtitleX = screenWidth / 2 - subtitleWidth / 2;
            // 30 px below barY clears the doubled title and stays inside the 50 px bar.
            int subtitleY = barY + 30;
            graphics.drawString(mc.font, subtitle, subtitleX, subtitleY, subtitleColor, true);
        }
    }
}
