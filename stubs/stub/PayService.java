package stub;

/**
 * Stand-in for the payment service behind the own pay screen: it answers unpaid, unless a test's
 * own call sets paid.
 */
public class PayService {
    public static boolean paid;

    public static boolean pay(String orderNo, int price) {
        return paid;
    }
}
