// Stand-in for Minecraft's AttributeMap (the host).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    /**
     * No such method in Minecraft, whose attributes come from a supplier.
     */
    public void add(Holder<Attribute> attribute, double baseValue) {
        instances.put(attribute, new AttributeInstance(attribute.value(), baseValue));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute);
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute);
    }
}
