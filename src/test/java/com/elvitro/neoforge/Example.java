/*
 * Drives the mod the way the host would. main creates a config folder, registers an example mod
 * with a server and a client config, and joins a player. It then edits the server file, ticks the
 * server and prints what the player received and what the config screen shows. The tests call main
 * once and then work on the static fields it leaves (mod, config, player, server), so they share
 * state. Tests that register other mods reassign mod and config, and one of them replaces server.
 */
package com.elvitro.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.elvitro.config.*;
import com.elvitro.io.Toml;
import com.elvitro.net.ConfigPayload;

import java.nio.file.*;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.junit.jupiter.api.*;

/** Plays the host; the tests go on from where main ends. */
class Example {
    enum Mode { EASY, NORMAL, HARD }

    static ModContainer mod;
    static CamelotConfig config;
    /**
     * The game-master test replaces this so that its joins start from an empty player list.
     */
    static MinecraftServer server = new MinecraftServer();
    static ServerPlayer player;
    static Minecraft mc = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        // The first argument picks the game folder; otherwise target/example-game is used.
        FMLPaths.loadAbsolutePaths(Path.of(args.length > 0 ? args[0] : "target/example-game"));
        Path file = FMLPaths.CONFIGDIR.get().resolve("examplemod-server.toml");
        System.out.println((Files.exists(file) ? "found " : "no ") + file);
        var modBus = BusBuilder.builder().build();
        new CamelotNeoForge(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        register("examplemod");
        // readString throws if registration did not write the file.
        System.out.print("wrote " + file + ":\n" + Files.readString(file));
        player = join(false);
        // An admin edits the file; the host reloads it.
        Files.writeString(file, Files.readString(file).replace("hardcore = false", "hardcore = true"));
        mod.getConfigs().get(0).load();
        // After the tick, the player is expected to hold a second payload with the edited value.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        System.out.println("payloads on login and after the server tick: " + player.received + "\nconfig values " + config.values());
        for (var e : openSection(mod).elements) System.out.println(e.name().getString() + (e.widget().active ? " editable: " : " locked: ") + e.widget().getMessage().getString());
    }

    static void register(String namespace) {
        // The container goes into ModList before its configs are registered.
        ModList.get().add(mod = new ModContainer(namespace));
        NeoConfigs.register(config = server(namespace), new CamelotConfig(new ConfigSchema(namespace, namespace + "-client.toml",
                List.of(new ConfigOption("hints", ConfigType.BOOLEAN, true, null, null, null))), ConfigScope.CLIENT));
    }

    static CamelotConfig server(String namespace) {
        // One option per type: pvp also has a comment and the legacy key allowPvp, and hardcore
        // defaults to 0.
        return new CamelotConfig(new ConfigSchema(namespace, namespace + "-server.toml", List.of(
                new ConfigOption("pvp", ConfigType.BOOLEAN, true, "Players may hurt each other", null, "allowPvp"),
                new ConfigOption("hardcore", ConfigType.SWITCH, 0, null, null, null),
                new ConfigOption("mode", ConfigType.SELECT, "NORMAL", null, Mode.class, null),
                new ConfigOption("banned", ConfigType.STRING_LIST, List.of("tnt"), null, null, null))), ConfigScope.SERVER);
    }

    static ServerPlayer join(boolean gameMaster) {
        ServerPlayer player = new ServerPlayer(new ServerLevel(server), permission -> gameMaster);
        // Opens the config channel on the player's connection; the sync test expects a player
        // without it to receive nothing.
        player.connection.getConnection().channels.add(ConfigPayload.TYPE.id());
        mc.player = player;
        // The client listener shares the player's Connection, so clearing its channels affects
        // both sides.
        mc.connection = new ClientPacketListener(player.connection.getConnection());
        // Being listed lets sendToAll reach this player.
        server.getPlayerList().getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    static ConfigurationScreen.ConfigurationSectionScreen openSection(ModContainer mod) {
        var screen = (ConfigurationScreen) mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
        return (ConfigurationScreen.ConfigurationSectionScreen) screen.openSection(ModConfig.Type.SERVER);
    }

    static ModContainer exampleMod;

    @BeforeAll
    static void runMain() throws Exception {
        // A fresh temporary folder means no config file exists yet.
        main(new String[] {Files.createTempDirectory("game").toString()});
        // Kept because later tests register other mods and overwrite mod.
        exampleMod = mod;
    }

    @Test
    void syncsOnLoginAndServerTickOnlyToPlayersWithTheChannel() {
        var without = new ServerPlayer(player.level(), p -> true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(without));
        // player got false at login and true after the tick; without got nothing.
        assertEquals("[false, true][]", sent(player, "hardcore") + sent(without, "hardcore"));
    }

    @Test
    void screenLocksEntriesForPlayersWithoutPermission() {
        var config = CamelotConfigs.byFile("examplemod-server.toml");
        for (Player viewer : new Player[] {player, null, new Player(p -> true)}) {
            mc.player = viewer;
            var section = openSection(exampleMod);
            // Flipped after the section first opened, so the re-init from setScreen sees a value
            // that differs from the one recorded at opening.
            config.set("pvp", !config.getBool("pvp"));
            mc.setScreen(section);
            // Only main's player, who lacks the game-master permission, is expected to see locked
            // entries.
            boolean edit = viewer != player;
            var pvp = section.elements.get(0);
            assertEquals("" + edit + edit + edit, "" + section.undoEnabled + section.resetEnabled + section.elements.get(3).widget().active);
            assertEquals("" + config.getBool("pvp"), edit ? "" + pvp.option().get() : pvp.widget().getMessage().getString());
        }
    }

    @Test
    void importsLegacyFileOnlyWithAContainer() throws Exception {
        Path dir = FMLPaths.CONFIGDIR.get();
        Files.writeString(dir.resolve("old.toml"), "allowPvp = false\nhardcore = 1\nmode = \"hard\"\nbanned = [1]\n");
        Files.writeString(dir.resolve("old-client.toml"), "hints = 0\n");
        register("old");
        assertFalse(Files.exists(dir.resolve("old.toml")));
        // Expected: hardcore written as a boolean, mode matched to HARD, the 1 kept as a string
        // and hints 0 stored as false.
        assertEquals("{pvp=false, hardcore=true, mode=HARD, banned=[1]}{hints=false}",
                "" + Toml.parse(Files.readString(dir.resolve("old-server.toml"))) + Toml.parse(Files.readString(dir.resolve("old-client.toml"))));
        // nomod has no container in ModList, so it is expected not to be registered.
        NeoConfigs.register(server("nomod"));
        assertNull(CamelotConfigs.byFile("nomod-server.toml"));
    }

    @Test
    void onlyGameMastersEditsFromTheClientReachPlayers() {
        register("edit");
        // A fresh server, so broadcasts reach only watcher and master.
        server = new MinecraftServer();
        var watcher = join(false);
        // join sets mc.player last, so the client now acts as master.
        var master = join(true);
        watcher.received.clear();
        edit(Mode.HARD);
        // Both EASY sends are expected to be rejected: watcher lacks the permission, and the
        // second sender is not a ServerPlayer.
        for (Player sender : new Player[] {watcher, new Player(p -> true)}) {
            mc.player = sender;
            ClientPacketDistributor.sendToServer(new ConfigPayload("edit-server.toml", "mode = \"EASY\""));
        }
        mc.player = master;
        // With the channel closed, the NORMAL edit is expected not to be sent.
        mc.connection.getConnection().channels.clear();
        edit(Mode.NORMAL);
        mc.connection = null;
        edit(Mode.EASY);
        assertEquals("[HARD]", sent(watcher, "mode"));
        PacketDistributor.sendToPlayer(watcher, new ConfigPayload("edit-server.toml", "hardcore = 5\nbanned = [\"a\\\"\"]"));
        // mode=EASY comes from the last local edit, which reached the values although it was never
        // sent; 5 became 1.
        assertEquals("{pvp=true, hardcore=1, mode=EASY, banned=[a\"]}", config.values().toString());
    }

    static void edit(Mode mode) {
        ((ModConfigSpec.ConfigValue) mod.getConfigs().get(0).getSpec().values.get("mode")).set(mode);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    static String sent(ServerPlayer to, String key) {
        // Lists the key's value from each payload the player received, in order, e.g. [false,
        // true].
        return "" + to.received.stream().map(p -> Toml.parse(((ConfigPayload) p).values()).get(key)).toList();
    }
}
