// Stand-in for Minecraft's Window (the stand-in host, see README): a real GLFW window, with no rendering context.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

public class Window {
    private final long window;

    public Window() {
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start: is there an X display?");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        window = glfwCreateWindow(854, 480, "Minecraft", 0, 0);
        glfwFocusWindow(window);
    }

    public long getWindow() { return window; }

    /** The window's size at GUI scale 2. */
    public int getGuiScaledWidth() { return 427; }

    public int getGuiScaledHeight() { return 240; }
}
