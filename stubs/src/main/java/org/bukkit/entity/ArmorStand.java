/*
 * Setters only record flags for toString.
 */
package org.bukkit.entity;

import org.bukkit.util.EulerAngle;

/** Paper API stand-in. */
public final class ArmorStand extends LivingEntity {

    public ArmorStand() {
        super("armor_stand");
    }

    public void setBasePlate(boolean basePlate) { flags.put("basePlate", basePlate); }

    public void setArms(boolean arms) { flags.put("arms", arms); }

    public void setRightArmPose(EulerAngle pose) { flags.put("rightArmPose", pose); }
}
