/*
 * Runs the plugin end to end: each test gets a new Server with the plugin loaded and Steve joined,
 * feeds it console lines, and checks that the printed output contains an expected piece, showing
 * all of it on failure. Deleting config.yml after each test keeps one test's edit from reaching
 * the next.
 */
package com.syrevia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.regex.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;

/** Each job, through the stand-in server as it loads the plugin from target/classes. */
final class SyreViaTest {

    static final Path CONFIG = Path.of("plugins/SyreVia/config.yml");
    Server server;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        JavaPlugin.load(server, "classes");
        server.run("join Steve");
        steve = (Player) server.getWorlds().get(0).getEntities().get(0);
    }

    @AfterEach
    void dropConfig() throws Exception {
        // Files.delete throws if the file is missing, so a test fails when enabling wrote no
        // config.
        Files.delete(CONFIG);
    }

    private String run(String... lines) {
        String out = "";
        for (String line : lines) {
            out += server.run(line);
        }
        return out;
    }

    private void check(String expected, String... lines) {
        String out = run(lines);
        assertTrue(out.contains(expected), out);
    }

    @Test
    void enablingWritesTheDefaultConfigAndReadsTheAdminsEdits() throws Exception {
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("lightning: true", "lightning: false"));
        // A second start gives a new Server and plugin that read the edited file, so no lightning
        // line should appear.
        start();
        assertFalse(run("as Steve syrevia give", "summon zombie 3 64 0", "fall Steve 2", "attack Steve zombie").contains("lightning"));
    }

    @Test
    void startSetsOnePedestalFarFromSpawn() {
        // The reply puts the pedestal at y 63; its distance from the origin must lie strictly
        // between 59 and 301.
        Matcher at = Pattern.compile("at (\\S+), 63, (\\S+)\\.").matcher(run("syrevia start"));
        assertTrue(at.find());
        double distance = Math.hypot(Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2)));
        assertTrue(distance > 59 && distance < 301);
        check("already out there", "syrevia start");
    }

    @Test
    void pasteBuildsAPedestalUnderAPlayer() {
        check("Only a player", "syrevia paste");
        check("armor_stand at 0.5 64.0 0.5", "as Steve syrevia paste");
        // Pasting at spawn leaves stone at 0 64 0 and air at the corner 1 64 1, while the side
        // block 1 64 0 is not air.
        check("STONE\nAIR", "block 0 64 0", "block 1 64 1");
        assertFalse(run("block 1 64 0").contains("AIR"));
    }

    @Test
    void commandGivesPlayersTheSwordInAnyCaseAndCompletesItsFirstArgument() {
        check("Usage: /syrevia <start|give|paste>", "syrevia");
        check("Unknown option", "syrevia what");
        check("Only a player can receive", "syrevia give");
        // Matching the option ignores case, and the dump shows the tag as syrevia:heavy_sword.
        check("'Heavy Sword' {} stored {} {syrevia:heavy_sword=1}", "as Steve syrevia GiVe", "entities");
        check("[start, give, paste]", "tab Steve syrevia ");
        check("[paste]", "tab Steve syrevia P");
        check("completions []", "tab Steve syrevia start s");
    }

    @Test
    void punchesFreeTheSwordAndNothingElseHarmsThePedestal() {
        // The pedestal's target, printed in its data, is 3, 4 or 5; the loop lands one punch fewer
        // than that, each raising hits by one, and the next punch removes the stand.
        Matcher target = Pattern.compile("target=([345])} holding NETHERITE").matcher(run("as Steve syrevia paste"));
        assertTrue(target.find());
        check("cancelled\ncancelled", "manipulate Steve armor_stand", "damage armor_stand LAVA 5");
        for (int hit = 1; hit < Integer.parseInt(target.group(1)); hit++) {
            check("hits=" + hit, "attack Steve armor_stand", "entities");
        }
        check("removed #", "attack Steve armor_stand");
        check("item at 0.5 65.0 0.5 {glowing=true, invulnerable=true, unlimitedLifetime=true}", "entities");
        check("cancelled", "damage item FIRE 5");
    }

    @Test
    void smashAddsFallDensityAndBreachDamageAndWindBurstOnlyAfterAFall() {
        run("as Steve syrevia give", "summon zombie 3 64 0 10", "summon husk 3 64 0 30");
        steve.setFallDistance(5);
        // Setting the fall distance directly leaves Steve on the ground, so only the sword's base
        // 8 is dealt.
        check("took 8.00", "attack Steve zombie");
        steve.setFallDistance(0);
        // A 1-block fall leaves Steve airborne but adds nothing, and that 1 stays counted, so the
        // fall of 9 below makes 10 blocks.
        check("took 8.00", "fall Steve 1", "attack Steve zombie");
        // 8 + 12 + 10 + 2 for 10 blocks.
        check("took 32.00 damage\nSteve velocity (0.00, 0.00, 0.00)", "fall Steve 9", "attack Steve husk");
        // 8 + 18 for 6 blocks + 6 for Density 2; Breach 4 on 10 armor adds 32 * 0.4.
        check("took 44.80", "anvil Steve ENCHANTED_BOOK DENSITY 2 BREACH 4", "fall Steve 6", "attack Steve zombie");
        // Breach 5 and 30 armor are held at 60% and 80%.
        check("took 108.80", "anvil Steve ENCHANTED_BOOK BREACH 5", "fall Steve 6", "attack Steve husk");
        check("Steve velocity (0.00, 1.55, 0.00)", "anvil Steve ENCHANTED_BOOK WIND_BURST 3", "fall Steve 2", "attack Steve zombie");
        // The first landing after the smash is cancelled; the next, after 5 blocks, takes 5 - 3 =
        // 2 fall damage.
        check("cancelled", "fall Steve 5", "land Steve");
        check("took 2.00", "fall Steve 5", "land Steve");
        check("took 8.00", "fall Steve 5", "attack Steve zombie ENTITY_SWEEP_ATTACK");
        steve.getInventory().setItemInMainHand(new ItemStack(Material.NETHERITE_SWORD));
        check("took 8.00", "fall Steve 5", "attack Steve zombie");
    }

    @Test
    void anvilCombinesEnchantmentsOntoTheHeavySwordOnly() {
        // The sword now holds Sharpness 4 and Unbreaking 3, so the next book's 4 and 2 give 5 and
        // 3 and a cost of 5 + 3 = 8.
        run("as Steve syrevia give", "anvil Steve ENCHANTED_BOOK SHARPNESS 4 UNBREAKING 3");
        // Equal levels go one up, to the cap, else the higher stays; the cost sums them.
        check("{SHARPNESS=5, UNBREAKING=3} stored {} {syrevia:heavy_sword=1} cost 8", "anvil Steve ENCHANTED_BOOK SHARPNESS 4 UNBREAKING 2");
        // Sharpness 5 meets 5 and stays at its cap, and Density 9 from a sword, over its cap of 5,
        // comes through unchanged.
        check("{SHARPNESS=5, UNBREAKING=3, DENSITY=9}", "anvil Steve ENCHANTED_BOOK SHARPNESS 5", "anvil Steve NETHERITE_SWORD DENSITY 9");
        check("result null", "anvil Steve ENCHANTED_BOOK");
        steve.getInventory().setItemInMainHand(new ItemStack(Material.NETHERITE_SWORD));
        check("result null", "anvil Steve ENCHANTED_BOOK SHARPNESS 1");
    }
}
