package unnamed;

final class LoadAction implements Action {
    LoadAction() {
    }

    @Override
    public final void run() {
        MenuNode[] items;
        if ((items = Ui.mainView.list.getSelection()) == null) {
            Ui.showMessage(Strings.getInstance().noSelectionText);
            return;
        }

        Action[] actions;
        (actions = new Action[2])[0] = new LoadConfirmAction(this);
        actions[1] = Ui.cancelAction;
        Ui.showDialog(Strings.getInstance().loadConfirmText, new String[]{Strings.getInstance().sendLabel, Strings.getInstance().cancelLabel}, actions, 10);
    }
}
