/*
 * Unlike Paper's Server, which is an interface, this class plays a one-world game from console
 * lines: run splits a line on spaces, turns a first word such as join, fall, land, attack or anvil
 * into entity changes and plugin events, sends any other word to a plugin command, ticks the
 * scheduler once and returns only the text printed since the call began.
 */
package org.bukkit;

import java.util.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Paper's server, run from a console of its own and its players' acts. */
public final class Server {

    /** All that the server has printed. */
    public static final StringBuilder OUTPUT = new StringBuilder();

    private final World world = new World(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = message -> say(plain(message));

    /** Loads the plugins named, then runs console lines up to {@code stop}. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String plugin : args) {
            JavaPlugin.load(server, plugin);
        }
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
            server.run(line);
        }
    }

    public static void say(String line) {
        System.out.println(line);
        OUTPUT.append(line).append('\n');
    }

    public static String plain(Component message) { return PlainTextComponentSerializer.plainText().serialize(message); }

    public List<World> getWorlds() { return List.of(world); }

    public BukkitScheduler getScheduler() { return scheduler; }

    public PluginManager getPluginManager() { return pluginManager; }

    public Map<String, PluginCommand> getCommands() { return commands; }

    /** Runs a console line, lets a tick pass and returns what was printed. */
    public String run(String line) {
        int from = OUTPUT.length();
        try {
            execute(line.split(" ", -1));
        } catch (RuntimeException e) {
            // A failing line prints an error instead of throwing, so tests see it only in the
            // output.
            say("error: " + e.getMessage());
        }
        scheduler.tick();
        return OUTPUT.substring(from);
    }

    private void execute(String[] words) {
        switch (words[0]) {
            case "as" -> dispatch(player(words[1]), words, 2);
            case "tab" -> {
                PluginCommand command = command(words[2]);
                say("completions " + command.getTabCompleter()
                        .onTabComplete(player(words[1]), command, words[2], Arrays.copyOfRange(words, 3, words.length)));
            }
            case "join" -> world.addEntity(new Player(words[1]), world.getSpawnLocation());
            case "fall" -> {
                Player player = player(words[1]);
                player.setOnGround(false);
                player.setFallDistance(player.getFallDistance() + Float.parseFloat(words[2]));
            }
            case "land" -> {
                Player player = player(words[1]);
                player.setOnGround(true);
                if (player.getFallDistance() > 3) {
                    // Damage here is the fall distance less 3, unrounded, whereas vanilla rounds
                    // fall damage up to a whole number.
                    damage(new EntityDamageEvent(player, DamageCause.FALL, player.getFallDistance() - 3));
                }
                player.setFallDistance(0);
            }
            case "summon" -> {
                LivingEntity mob = new LivingEntity(words[1]);
                mob.getAttribute(Attribute.ARMOR).setBaseValue(words.length > 5 ? Double.parseDouble(words[5]) : 0);
                world.addEntity(mob, location(words, 2));
            }
            case "attack" -> {
                Player player = player(words[1]);
                ItemStack held = player.getInventory().getItemInMainHand();
                // A netherite sword's vanilla damage; a hand or other item deals 1 here.
                double damage = held != null && held.getType() == Material.NETHERITE_SWORD ? 8 : 1;
                DamageCause cause = words.length > 3 ? DamageCause.valueOf(words[3]) : DamageCause.ENTITY_ATTACK;
                damage(new EntityDamageByEntityEvent(player, entity(words[2]), cause, damage));
                say(words[1] + " velocity " + player.getVelocity());
            }
            case "damage" -> damage(new EntityDamageEvent(entity(words[1]), DamageCause.valueOf(words[2]),
                    Double.parseDouble(words[3])));
            case "manipulate" -> {
                PlayerInventory hands = player(words[1]).getInventory();
                ArmorStand stand = (ArmorStand) entity(words[2]);
                if (!call(new PlayerArmorStandManipulateEvent(stand))) {
                    ItemStack held = hands.getItemInMainHand();
                    hands.setItemInMainHand(stand.getEquipment().getItemInMainHand());
                    stand.getEquipment().setItemInMainHand(held);
                    say("swapped items with the stand");
                }
            }
            case "anvil" -> anvil(player(words[1]).getInventory(), words);
            case "entities" -> world.getEntities().forEach(entity -> say(entity.toString()));
            case "block" -> say(location(words, 1).getBlock().getType().toString());
            default -> dispatch(console, words, 0);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int start) {
        PluginCommand command = command(words[start]);
        command.getExecutor().onCommand(sender, command, words[start], Arrays.copyOfRange(words, start + 1, words.length));
    }

    private PluginCommand command(String name) {
        return Objects.requireNonNull(commands.get(name), "unknown " + name);
    }

    private Location location(String[] words, int from) {
        double[] xyz = Arrays.stream(words, from, from + 3).mapToDouble(Double::parseDouble).toArray();
        return new Location(world, xyz[0], xyz[1], xyz[2]);
    }

    private Player player(String name) { return (Player) entity(name); }

    /** The entity with this id, or the first with this name. */
    private Entity entity(String key) {
        return world.getEntities().stream()
                .filter(entity -> key.equals(entity.getName()) || key.equals(String.valueOf(entity.getEntityId())))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no entity " + key));
    }

    /** Tells whether a listener cancelled the event. */
    private boolean call(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            say("cancelled");
        }
        return event.isCancelled();
    }

    private void damage(EntityDamageEvent event) {
        // Unlike a real server, no health changes: a damage event that stands only prints its
        // final amount.
        if (!call(event)) {
            say(String.format(Locale.ROOT, "#%d took %.2f damage", event.getEntity().getEntityId(), event.getDamage()));
        }
    }

    /** An anvil with the held item and a new {@code words[2]} with the enchantments named. */
    private void anvil(PlayerInventory hands, String[] words) {
        ItemStack second = new ItemStack(Material.valueOf(words[2]));
        ItemMeta meta = second.getItemMeta();
        for (int i = 3; i + 1 < words.length; i += 2) {
            Enchantment enchantment = Enchantment.valueOf(words[i]);
            int level = Integer.parseInt(words[i + 1]);
            if (meta instanceof EnchantmentStorageMeta book) {
                book.addStoredEnchant(enchantment, level, true);
            } else {
                meta.addEnchant(enchantment, level, true);
            }
        }
        second.setItemMeta(meta);
        AnvilInventory anvil = new AnvilInventory(hands.getItemInMainHand(), second);
        PrepareAnvilEvent event = new PrepareAnvilEvent(anvil);
        pluginManager.callEvent(event);
        scheduler.tick();
        if (event.getResult() != null) {
            hands.setItemInMainHand(event.getResult());
        }
        say("anvil result " + event.getResult() + " cost " + anvil.getRepairCost());
    }
}
