// Stand-in for Cobblemon's Pokemon (the stand-in host, see README): the state this mod reads and changes.
// The host reads it from a scenario file with Gson, so its fields are the file's names.
package com.cobblemon.mod.common.pokemon;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Pokemon {
    private String name = "Pokemon";
    private int level = 5;
    private List<String> types = List.of("normal");
    private int hp = 20;
    private int attack = 10;
    private int defence = 10;
    private int specialAttack = 10;
    private int specialDefence = 10;
    /** Full health when the file leaves it out. */
    private Integer currentHealth;
    private int experience;
    private List<Move> moves = new ArrayList<>();
    private Map<Stats, Integer> evYield = new EnumMap<>(Stats.class);
    private EVs evs = new EVs();
    private transient PlayerPartyStore store;
    private transient PokemonEntity entity;

    public PokemonEntity getEntity() { return entity; }

    public int getLevel() { return level; }

    public MoveSet getMoveSet() { return new MoveSet(moves); }

    public ElementalType getPrimaryType() { return new ElementalType(types.get(0)); }

    public ElementalType getSecondaryType() { return types.size() > 1 ? new ElementalType(types.get(1)) : null; }

    /**
     * These stats are plain fields read from the file, not worked out from level, base stats, IVs
     * and EVs as Cobblemon does, so added EVs never change them.
     */
    public int getHp() { return hp; }

    public int getAttack() { return attack; }

    public int getDefence() { return defence; }

    public int getSpecialAttack() { return specialAttack; }

    public int getSpecialDefence() { return specialDefence; }

    public int getCurrentHealth() { return currentHealth == null ? hp : currentHealth; }

    public void setCurrentHealth(int health) { currentHealth = Math.max(0, Math.min(hp, health)); }

    public boolean isFainted() { return getCurrentHealth() <= 0; }

    public Component getDisplayName() { return Component.literal(name); }

    public int getExperience() { return experience; }

    /**
     * This stub only sums the XP, whereas Cobblemon's addExperience also raises the level once
     * enough XP builds up.
     */
    public void addExperience(int xp) { experience += xp; }

    public EVs getEvs() { return evs; }

    public FormData getForm() { return new FormData(evYield); }

    /** A Pokemon in no party is wild. */
    public boolean isWild() { return store == null; }

    public void setStore(PlayerPartyStore store) { this.store = store; }

    public PokemonEntity sendOut(ServerLevel level, Vec3 position) {
        entity = new PokemonEntity(level, this);
        entity.teleportTo(position.x, position.y, position.z);
        level.addFreshEntity(entity);
        System.out.println("[world] " + name + " is sent out");
        return entity;
    }

    public void recall() {
        if (entity == null) return;
        entity.discard();
        entity = null;
        System.out.println("[world] " + name + " is recalled");
    }

    @Override
    public String toString() {
        return name + " Lv. " + level + " HP " + getCurrentHealth() + "/" + hp + " XP " + experience + " EVs " + evs;
    }
}
