package unnamed;

final class ConfirmAction3 implements Action {
    final MenuScreen screen;

    ConfirmAction3(final MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        if (MenuScreen.getMenu(this.screen) != null &&
                !MenuScreen.getMenu(this.screen).getStatus()) {

            final String[] array2 = new String[2];
            (array2)[0] = Strings.getInstance().okLabel;
            array2[1] = Strings.getInstance().cancelLabel;

            final Action[] array3 = new Action[2];
            final Action[] actions = (array3);
            actions[0] = new SendMessageAction2(this);
            actions[1] = Ui.cancelAction;

            Ui.showDialog(Strings.getInstance().sendDialogTitle, array2, array3, 1);
        } else {
            Ui.showAlert(Strings.getInstance().noFriendText);
        }
    }
}
