/*
 * Builds the start-up home panel: a header text box, a Continue button stacked below it, and three
 * commands for continue, website and exit. The continue command reuses the button's action, so
 * both run ResumeAction. The website command reads homeUrl through getHomeUrl.
 */
package unnamed;

public final class HomeScreen extends ScrollPanel {
    private TextBoxPanel headerBar;
    private ButtonItem menuList;
    private Command2 leftCommand;
    private Command2 rightCommand;
    private Command2 middleCommand;
    private String homeUrl = "http://term.example";

    public HomeScreen() {
        headerBar = new TextBoxPanel(Strings.getInstance().homeTitle, Strings.getInstance().homeText, width);
        layoutBelow(headerBar);
        // The button spans the middle two thirds of the width, starting at width/6; a width of 240
        // gives x 40 and a width of 160. Its height is one large-font line plus 6.
        menuList = new ButtonItem(Strings.getInstance().continueLabel, new ResumeAction(this), width / 6, 0, 2 * width / 3, TextLayout.largeFont
                .getHeight() + 6);
        layoutBelow(menuList);
        menuList.setFocused(true);
        leftCommand = new Command2(Strings.getInstance().exitLabel, new QuitAppAction(this));
        rightCommand = new Command2(Strings.getInstance().websiteLabel, new OpenWebsiteAction(this));
        middleCommand = new Command2(Strings.getInstance().continueLabel, menuList.action);
        addMenuItem(middleCommand);
        addMenuItem(rightCommand);
        addMenuItem(leftCommand);
        Ui.showMessage(Strings.getInstance().homeNotice);
    }

    // Places the item 5 pixels below the last widget, or at the top when there is none yet.
    private void layoutBelow(Item2 item) {
        if (widgets != null && widgets.length != 0) {
            item.posY = widgets[widgets.length - 1].posY + widgets[widgets.length - 1].height + 5;
        } else {
            item.posY = y + 5 + itemSpacing + scrollOffset;
        }

        addWidget(item);
    }

    static String getHomeUrl(HomeScreen screen) {
        return screen.homeUrl;
    }
}
