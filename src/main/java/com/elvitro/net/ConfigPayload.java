/*
 * Carries one config as its file name plus its values rendered by Toml.write; CODEC writes the two
 * strings in that order and reads them back in the same order.
 */
package com.elvitro.net;

import com.elvitro.config.CamelotConfig;
import com.elvitro.io.Toml;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** One config's values as TOML text, by file name. */
public record ConfigPayload(String file, String values) implements CustomPacketPayload {
    public static final Type<ConfigPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("camelot", "config"));
    public static final StreamCodec<FriendlyByteBuf, ConfigPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeUtf(payload.file()).writeUtf(payload.values()),
            buf -> new ConfigPayload(buf.readUtf(), buf.readUtf()));

    static ConfigPayload of(CamelotConfig config) {
        // Receivers look the config up by this file name through CamelotConfigs.byFile.
        return new ConfigPayload(config.schema().fileName(), Toml.write(config.schema(), config.values()));
    }

    @Override
    public Type<ConfigPayload> type() {
        return TYPE;
    }
}
