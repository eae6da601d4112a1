/*
 * Runs a server-side, tick-driven animation in which a player's selected Pokemon appears or is
 * reused, walks to a target, plays an attack, walks back and, if it was sent out for the occasion,
 * is recalled. startQuickBattle builds one AnimationState per player and keeps it in a static map
 * keyed by player UUID, cancelling any sequence that player already had. tick must then be called
 * once per server tick to advance every state and drop the finished ones. The caller's onComplete
 * runs at the end of the attack phase, or at once when no Pokemon is selected.
 */
package quick.battle.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import quick.battle.integration.CobblemonIntegration;

public class QuickBattleAnimationController {
    /**
     * One running sequence per player UUID; this HashMap has no locking, so startQuickBattle and
     * tick have to be called from the same thread.
     */
    private static final Map<UUID, AnimationState> activeAnimations = new HashMap<>();

    public static void startQuickBattle(ServerPlayer player, Entity target, int selectedSlot, Runnable onComplete) {
        UUID playerId = player.getUUID();

        // Cancelling the old state recalls its Pokemon if that sequence spawned it; the put below
        // then replaces it in the map, so it is never ticked again and its callback never runs if
        // it had not reached the end of ATTACK.
        if (activeAnimations.containsKey(playerId)) {
            activeAnimations.get(playerId).cancel();
        }

        Object pokemon = getSelectedPokemon(player, selectedSlot);
        // With no Pokemon in the slot the callback fires immediately and no state is stored.
        if (pokemon == null) {
            onComplete.run();
            return;
        }

        // A Pokemon already present as an entity is reused and left in the world afterwards;
        // otherwise the state spawns one and recalls it at the end.
        Entity existingEntity = CobblemonIntegration.getPokemonEntity(pokemon);
        boolean needsSpawn = (existingEntity == null);

        AnimationState state = new AnimationState(player, target, pokemon, needsSpawn, onComplete);
        // The state is stored before start, so even if start marks it cancelled after a failed
        // spawn, it stays in the map until the next tick removes it.
        activeAnimations.put(playerId, state);
        state.start();
    }

    private static Object getSelectedPokemon(ServerPlayer player, int selectedSlot) {
        return CobblemonIntegration.getSelectedPokemon(player, selectedSlot);
    }

    public static void tick() {
        // Each state is ticked and then removed in the same pass once isComplete is true, so a
        // state that turns COMPLETE during this tick is dropped right away.
        activeAnimations.values().removeIf(state -> {
            state.tick();
            return state.isComplete();
        });
    }

    /**
     * Per-player state machine; phaseTicks counts ticks since entering the current phase and is
     * reset to 0 on each transition, and callbackExecuted keeps onComplete to a single run.
     */
    private static class AnimationState {
        private final ServerPlayer player;
        private final Entity target;
        private final Object pokemon;
        private final boolean needsSpawn;
        private final Runnable onComplete;
        private Entity pokemonEntity;
        private Phase currentPhase;
        private int phaseTicks;
        private Vec3 spawnPosition;
        private Vec3 returnPosition;
        private boolean cancelled;
        private boolean callbackExecuted;

        private enum Phase {
            SPAWN,      // Apparition du Pokemon
            MOVE,       // Déplacement vers la cible
            ATTACK,     // Animation d'attaque
            RETURN,     // Retour vers le joueur
            RECALL,     // Rappel dans la Pokeball
            COMPLETE    // Animation terminée
        }

        public AnimationState(ServerPlayer player, Entity target, Object pokemon, boolean needsSpawn, Runnable onComplete) {
            this.player = player;
            this.target = target;
            this.pokemon = pokemon;
            this.needsSpawn = needsSpawn;
            this.onComplete = onComplete;
            // A reused entity skips the 20-tick SPAWN wait and starts moving at once.
            this.currentPhase = needsSpawn ? Phase.SPAWN : Phase.MOVE;
            this.phaseTicks = 0;
            this.cancelled = false;
            this.callbackExecuted = false;
        }

        public void start() {
            ServerLevel level = player.serverLevel();
            Vec3 playerPos = player.position();
            Vec3 lookDirection = player.getLookAngle();

            // getLookAngle is a unit vector, so the spawn point is two blocks ahead and half a
            // block up: a player at (0, 64, 0) looking along +x gives (2, 64.5, 0).
            spawnPosition = playerPos.add(lookDirection.scale(2.0)).add(0, 0.5, 0);
            returnPosition = spawnPosition;

            if (needsSpawn) {
                try {
                    pokemonEntity = CobblemonIntegration.spawnPokemonEntity(pokemon, level, spawnPosition, player);
                } catch (Exception e) {
                    // A throwing spawn is treated like a missing entity: the state is cancelled
                    // and tick ends it without running the callback.
                    cancelled = true;
                }
            } else {
                pokemonEntity = CobblemonIntegration.getPokemonEntity(pokemon);
                if (pokemonEntity != null) {
                    returnPosition = pokemonEntity.position();
                }
            }

            if (pokemonEntity == null) {
                cancelled = true;
            }
        }

        public void tick() {
            // An entity that died or was removed ends the sequence in whatever phase it is,
            // skipping RETURN and RECALL; if this happens before ATTACK finishes, onComplete is
            // never run.
            if (cancelled || pokemonEntity == null || !pokemonEntity.isAlive()) {
                currentPhase = Phase.COMPLETE;
                return;
            }

            // Incremented before the phase checks, so the first tick spent in a phase sees 1.
            phaseTicks++;

            switch (currentPhase) {
                case SPAWN:
                    // Holds the freshly spawned Pokemon in place for 20 ticks before it starts
                    // moving.
                    if (phaseTicks >= 20) {
                        currentPhase = Phase.MOVE;
                        phaseTicks = 0;
                    }
                    break;

                case MOVE:
                    Vec3 targetPos = target.position();
                    Vec3 currentPos = pokemonEntity.position();
                    double distance = currentPos.distanceTo(targetPos);

                    // Within 2.5 blocks of the target the Pokemon attacks at once; otherwise it
                    // paths toward it for at most 49 ticks and attacks from wherever it stands at
                    // tick 50.
                    if (distance > 2.5) {
                        if (phaseTicks < 50) {
                            try {
                                if (pokemonEntity instanceof Mob mob) {
                                    mob.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, 2.0);
                                    mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
                                }

                                // Accélérer légèrement le mouvement après quelques ticks
                                if (phaseTicks > 20 && phaseTicks % 10 == 0) {
                                    // Reached only at ticks 30 and 40 (above 20, a multiple of 10,
                                    // below 50): each time the entity jumps one block straight
                                    // toward the target on top of pathfinding.
                                    Vec3 direction = targetPos.subtract(currentPos).normalize();
                                    Vec3 newPos = currentPos.add(direction.scale(1.0));
                                    pokemonEntity.teleportTo(newPos.x, newPos.y, newPos.z);
                                }
                            } catch (Exception e) {
                                // If navigation or the teleport throws, the entity is instead
                                // nudged half a block toward the target, once per tick.
                                Vec3 direction = targetPos.subtract(currentPos).normalize();
                                Vec3 newPos = currentPos.add(direction.scale(0.5));
                                pokemonEntity.teleportTo(newPos.x, newPos.y, newPos.z);
                            }
                        } else {
                            if (pokemonEntity instanceof Mob mob) {
                                mob.getNavigation().stop();
                                mob.getLookControl().setLookAt(target, 360.0F, 360.0F);
                            }
                            currentPhase = Phase.ATTACK;
                            phaseTicks = 0;
                        }
                    } else {
                        if (pokemonEntity instanceof Mob mob) {
                            mob.getNavigation().stop();
                            mob.getLookControl().setLookAt(target, 360.0F, 360.0F);
                        }
                        currentPhase = Phase.ATTACK;
                        phaseTicks = 0;
                    }
                    break;

                case ATTACK:
                    // Jouer l'animation d'attaque une seule fois au début
                    if (phaseTicks == 1) {
                        if (pokemonEntity instanceof Mob mob) {
                            mob.getLookControl().setLookAt(target, 360.0F, 360.0F);
                        }
                        playAttackAnimation();
                    }

                    // Maintenir l'orientation vers la cible
                    if (pokemonEntity instanceof Mob mob) {
                        mob.getLookControl().setLookAt(target, 360.0F, 360.0F);
                    }

                    // Animation dure 15 ticks (< 1 seconde)
                    if (phaseTicks >= 15) {
                        // Exécuter le callback une seule fois
                        if (onComplete != null && !callbackExecuted) {
                            // The callback runs at phaseTicks 15, so the caller's work happens
                            // mid-sequence, before the Pokemon walks back.
                            onComplete.run();
                            callbackExecuted = true;
                        }
                        currentPhase = Phase.RETURN;
                        phaseTicks = 0;
                    }
                    break;

                case RETURN:
                    // Aims half a block above the player's feet; the sequence switches to RECALL
                    // within 2 blocks or after 29 ticks, whichever comes first.
                    Vec3 playerPos = player.position().add(0, 0.5, 0);
                    Vec3 pokemonPos = pokemonEntity.position();
                    double distanceToPlayer = pokemonPos.distanceTo(playerPos);

                    if (distanceToPlayer > 2.0) {
                        if (phaseTicks < 30) {
                            try {
                                if (pokemonEntity instanceof Mob mob) {
                                    mob.getNavigation().moveTo(playerPos.x, playerPos.y, playerPos.z, 1.5);
                                } else {
                                    // Entities that are not a Mob have no navigation, so they are
                                    // teleported 0.3 blocks per tick toward the player.
                                    Vec3 direction = playerPos.subtract(pokemonPos).normalize();
                                    Vec3 newPos = pokemonPos.add(direction.scale(0.3));
                                    pokemonEntity.teleportTo(newPos.x, newPos.y, newPos.z);
                                }
                            } catch (Exception e) {
                                Vec3 direction = playerPos.subtract(pokemonPos).normalize();
                                Vec3 newPos = pokemonPos.add(direction.scale(0.3));
                                pokemonEntity.teleportTo(newPos.x, newPos.y, newPos.z);
                            }
                        } else {
                            currentPhase = Phase.RECALL;
                            phaseTicks = 0;
                            if (pokemonEntity instanceof Mob mob) {
                                mob.getNavigation().stop();
                            }
                        }
                    } else {
                        currentPhase = Phase.RECALL;
                        phaseTicks = 0;
                        if (pokemonEntity instanceof Mob mob) {
                            mob.getNavigation().stop();
                        }
                    }
                    break;

                case RECALL:
                    // Only a Pokemon sent out for the sequence goes back to its ball.
                    if (needsSpawn) {
                        recallPokemon();
                    }
                    // COMPLETE is set in the same tick, so the enclosing removeIf drops the state
                    // right after this.
                    currentPhase = Phase.COMPLETE;
                    break;

                case COMPLETE:
                    // Géré dans isComplete()
                    break;
            }
        }

        private void playAttackAnimation() {
            if (pokemonEntity == null) {
                return;
            }

            // Récupérer le premier move du Pokemon pour déterminer si c'est physique ou spécial
            Object move = CobblemonIntegration.getFirstMove(pokemon);

            // A Pokemon with no first move falls back to the physical animation; otherwise the
            // first move's category picks physical or special.
            String animationType = "physical"; // Par défaut physique

            if (move != null) {
                boolean isPhysical = CobblemonIntegration.isPhysicalMove(move);
                animationType = isPhysical ? "physical" : "special";
            }

            CobblemonIntegration.playPokemonAnimation(pokemonEntity, animationType);
        }

        private void recallPokemon() {
            try {
                // Failures are printed and swallowed so the state still reaches COMPLETE.
                CobblemonIntegration.recallPokemon(pokemon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void cancel() {
            cancelled = true;
            // Only an entity spawned by this sequence is recalled; a Pokemon that was already out
            // stays where it is.
            if (pokemonEntity != null && needsSpawn) {
                try {
                    CobblemonIntegration.recallPokemon(pokemon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean isComplete() {
            // Checking cancelled here lets a cancelled state be removed even before tick has moved
            // it to COMPLETE.
            return currentPhase == Phase.COMPLETE || cancelled;
        }
    }
}
