// Stand-in for Cobblemon's PokemonEntity (the stand-in host, see README): a mob carrying its Pokemon.
package com.cobblemon.mod.common.entity.pokemon;

import java.util.ArrayList;
import java.util.List;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Mob {
    private final Pokemon pokemon;
    /** Whatever holds the Pokemon, a Poke Ball being thrown at it for one; busy while any is here. */
    public final List<Object> busyLocks = new ArrayList<>();
    public final List<String> animations = new ArrayList<>();

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    public boolean isBusy() { return !busyLocks.isEmpty(); }

    public void playAnimation(String animation) {
        animations.add(animation);
        System.out.println("[world] " + pokemon.getDisplayName().getString() + " plays its " + animation + " attack animation");
    }
}
