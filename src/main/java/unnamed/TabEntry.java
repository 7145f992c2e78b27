package unnamed;

// One tab of a TabView: the screen it shows, its name, label and strip image frames.
final class TabEntry {
    public Screen screen;
    public String name;
    public String label;
    public int selectedShift;
    public int idleShift;
    public int hotkey;

    TabEntry(TabView owner, Screen screen, String name, String label, int selectedShift, int idleShift, int hotkey) {
        this.screen = screen;
        this.name = name;
        this.label = label;
        this.selectedShift = selectedShift;
        this.idleShift = idleShift;
        this.hotkey = hotkey;
    }
}
