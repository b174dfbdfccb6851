// Stand-in of Forge 47's net.minecraftforge.forgespi.language.IModInfo, for building and running here.
package net.minecraftforge.forgespi.language;

import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    ArtifactVersion getVersion();

    List<? extends ModVersion> getDependencies();

    interface ModVersion {
        String getModId();

        boolean isMandatory();
    }
}
