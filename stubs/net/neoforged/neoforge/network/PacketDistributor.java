// Stand-in for NeoForge's PacketDistributor: keeps the payloads sent to the server, in order, for the host to read.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

public class PacketDistributor {
    public static final List<Object> SENT_TO_SERVER = new ArrayList<>();

    public static void sendToServer(Object payload) {
        SENT_TO_SERVER.add(payload);
    }
}
