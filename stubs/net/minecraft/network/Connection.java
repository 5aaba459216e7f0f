// Minecraft stand-in.
package net.minecraft.network;

import java.util.*;
import net.minecraft.resources.Identifier;

public class Connection {
    public final Set<Identifier> channels = new HashSet<>();
}
