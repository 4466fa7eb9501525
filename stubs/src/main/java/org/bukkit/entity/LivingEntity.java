/*
 * Any attribute asked returns armor; Paper returns null for one absent.
 */
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;

/** Paper API stand-in; ARMOR is its one attribute. */
public class LivingEntity extends Entity {

    private final AttributeInstance armor = new AttributeInstance();
    private final EntityEquipment equipment = new EntityEquipment();

    public LivingEntity(String type) {
        super(type);
    }

    public AttributeInstance getAttribute(Attribute attribute) { return armor; }

    public EntityEquipment getEquipment() { return equipment; }

    public void setInvisible(boolean invisible) { flags.put("invisible", invisible); }

    public void setCanPickupItems(boolean canPickup) { flags.put("canPickupItems", canPickup); }

    @Override
    public String toString() { return super.toString() + " holding " + getEquipment().getItemInMainHand(); }
}
