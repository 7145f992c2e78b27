package unnamed;

/**
 * Session accessors. getInstance() and getSession() are the Ola session (AppController);
 * instance() will be the Yahoo (YMSG) session that ServerConnection uses.
 */
public final class Client {
	private Client() {
	}

	public static AppController getInstance() {
		return AppController.getInstance();
	}

	public static AppController getSession() {
		return AppController.getInstance();
	}

	/** forget the cached copy of a page (Settings.menuHandler), so it is built again when opened */
	public static void navigate(String page) {
		ObjectList pages = Settings.menuHandler;
		if (pages == null) {
			return;
		}
		for (int i = pages.size() - 1; i >= 0; i--) {
			String name = ((LookupTable) pages.get(i)).getName();
			if (page == null ? name == null : page.equals(name)) {
				pages.removeAt(i);
			}
		}
	}
}
