package unnamed;

/** The connection a chat action works on: its state (2 = connected) and the id it talks to. */
public final class ConnectionInfo
{
	public int status;
	public String targetId;
}
