// Stand-in for Forge.
package net.minecraftforge.network;

public class NetworkEvent {
	/**
	 * Holds only the handled flag, while Forge's Context also carries the direction and the
	 * sender.
	 */
	public static class Context {
		private boolean handled;

		public void setPacketHandled(boolean handled) { this.handled = handled; }
		public boolean getPacketHandled() { return handled; }
	}
}
