package unnamed;

final class RenewAction
    implements Action
{

    RenewAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        // renew the VIP subscription (the same SMS purchase as BuyVipAction);
        // signalClose resumes the renewal when the payment is done
        Ui.dismissPopup();
        // Set before the purchase starts, so signalClose finds it once the payment ends.
        Ui.renewalPending = true;
        new BuyVipAction().run();
    }
}
