// Stand-in of Forge 47's net.minecraftforge.common.capabilities.CapabilityToken, for building and running here.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclassed anonymously so that the capability's type survives erasure. */
public abstract class CapabilityToken<T> {

    protected final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return type.getTypeName();
    }
}
