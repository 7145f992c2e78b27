package unnamed;

final class RemoveItemAction2 implements Action {
    RemoveItemAction2() {
    }

    @Override
    public final void run() {
        if (CameraScreen.fileName != null) {
            Client.getInstance().remove(CameraScreen.fileName);
        }
    }
}
