// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.toasts.ToastComponent, for building and running here.
package net.minecraft.client.gui.components.toasts;

/** The toasts shown at the top right of the screen. */
public class ToastComponent {

    // Under its Mojang name, as ToastComponentAlertEchoMixin names it: no file of the project names its SRG name.
    /** Shows a toast; nothing is shown here. */
    public void addToast(Toast toast) {
    }
}
