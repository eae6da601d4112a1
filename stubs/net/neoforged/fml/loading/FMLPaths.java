// Stand-in for NeoForge's FMLPaths (the stand-in host, see README): the config folder is ./config, or the fml.configDir property.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Path.of(System.getProperty("fml.configDir", "config")); }
}
