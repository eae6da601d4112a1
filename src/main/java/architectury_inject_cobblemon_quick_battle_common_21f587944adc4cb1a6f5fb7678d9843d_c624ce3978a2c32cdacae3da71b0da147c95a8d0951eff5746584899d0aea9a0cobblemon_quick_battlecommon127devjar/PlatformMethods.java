/*
 * Reports which mod loader this build targets, always answering with the fixed name "neoforge".
 */
package architectury_inject_cobblemon_quick_battle_common_21f587944adc4cb1a6f5fb7678d9843d_c624ce3978a2c32cdacae3da71b0da147c95a8d0951eff5746584899d0aea9a0cobblemon_quick_battlecommon127devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
