// Stand-in (stubs/) of Bukkit's BukkitObjectInputStream: reads what an ObjectOutputStream wrote; the stand-in
// ItemStack is plain-serializable, so no wrapping is needed.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class BukkitObjectInputStream extends ObjectInputStream {
    public BukkitObjectInputStream(InputStream in) throws IOException {
        super(in);
    }
}
