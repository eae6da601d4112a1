// Stand-in for NeoForge's IPayloadHandler (the stand-in host, see README).
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
