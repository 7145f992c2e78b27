/*
 * Ends the wait started by OrderForm and shows the sent message.
 */
package unnamed;

final class OrderSentCallback
implements Action {
    OrderSentCallback(OrderForm orderForm) {
    }

    public final void run() {
        Ui.endWait();
        Ui.showMessage(Strings.getInstance().sentMessage);
    }
}
