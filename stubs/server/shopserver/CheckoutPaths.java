package shopserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static shopserver.BrowsePaths.find;
import static shopserver.BrowsePaths.price;
import static shopserver.ShopServer.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checkout and payment: the vouchers an order can use and the price with them, order generation
 * priced from the catalogue, the pay notice (the wallet is debited, see WalletPaths; Alipay and WeChat
 * never report a payment here, so such an order stays unpaid). Orders and their goods lines are
 * OrderPaths' order and order_good rows.
 */
class CheckoutPaths {

	static void put() {
		PATHS.put("order_vouchers_list_1_0.do", CheckoutPaths::orderVouchers);
		PATHS.put("yh_user_order_use_vouchers_price_1_0.do", CheckoutPaths::vouchersPrice);
		PATHS.put("yh_user_shop_order_gen_1_0_1.do", CheckoutPaths::generateOrder);
		PATHS.put("yh_user_shop_order_buynotice_1_0.do", CheckoutPaths::buyNotice);
	}

	/** Goods id -&gt; number of the request's goodslist. */
	static Map<String, Integer> goods(Element parent) {
		Map<String, Integer> goods = new LinkedHashMap<>();
		NodeList list = parent.getElementsByTagName("goods");
		for (int i = 0; i < list.getLength(); i++) {
			Element g = (Element) list.item(i);
			goods.put(g.getAttribute("id"), Integer.parseInt(g.getAttribute("sum")));
		}
		return goods;
	}

	static double total(Map<String, Integer> goods) {
		double total = 0;
		for (Map.Entry<String, Integer> g : goods.entrySet())
			total += price(find("good", g.getKey())) * g.getValue();
		return total;
	}

	/** The user's unused voucher of that id, with its kind's fields. */
	static Map<String, String> userVoucher(Map<String, String> user, String id) {
		Map<String, String> held = find("user_voucher", id);
		if (held == null || !held.get("user_id").equals(user.get("id")) || !held.get("status").equals("0"))
			return null;
		Map<String, String> voucher = new LinkedHashMap<>(find("voucher", held.get("voucher_id")));
		voucher.put("id", id);
		voucher.put("issued_id", held.get("voucher_id"));
		return voucher;
	}

	/** Whether the voucher is in date, the order reaches its amount and holds its goods. */
	static boolean usable(Map<String, String> voucher, Map<String, Integer> goods, double total) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return today.compareTo(voucher.get("s_date")) >= 0 && today.compareTo(voucher.get("e_date")) <= 0
				&& total >= Double.parseDouble(voucher.get("limit_money"))
				&& (!voucher.get("limit_goods_type").equals("1") || goods.containsKey(voucher.get("limit_goods_id")));
	}

	/** The price to pay after the vouchers: type 1 takes the limit off, type 2 pays limit percent; never below 0. */
	static double pay(double total, List<Map<String, String>> vouchers) {
		double pay = total;
		for (Map<String, String> v : vouchers)
			pay = v.get("vouchers_type").equals("1") ? pay - Double.parseDouble(v.get("limit"))
					: pay * Double.parseDouble(v.get("limit")) / 100;
		return Math.max(0, pay);
	}

	/** The comma-joined ids of the user's vouchers, each usable for the goods. */
	static List<Map<String, String>> vouchers(Map<String, String> user, String ids, Map<String, Integer> goods) throws Fail {
		List<Map<String, String>> list = new ArrayList<>();
		for (String id : ids.split(","))
			if (!id.isEmpty()) {
				Map<String, String> voucher = userVoucher(user, id);
				if (voucher == null || !usable(voucher, goods, total(goods)))
					throw new Fail("1", "优惠券不可用");
				list.add(voucher);
			}
		return list;
	}

	static void orderVouchers(Call c) throws Fail {
		Map<String, String> user = c.user();
		Map<String, Integer> goods = goods(c.req);
		for (Map<String, String> held : rows("user_voucher")) {
			Map<String, String> voucher = userVoucher(user, held.get("id"));
			if (voucher != null && usable(voucher, goods, total(goods)))
				c.add(el("vouchers", "", "type", "1", "status", "0", "id", voucher.get("id"), "issued_id", voucher.get("issued_id"),
						"name", voucher.get("name"), "limit", voucher.get("limit"), "vouchers_type", voucher.get("vouchers_type"),
						"limit_money", voucher.get("limit_money"), "limit_goods_type", voucher.get("limit_goods_type"),
						"limit_goods_id", voucher.get("limit_goods_id"), "s_date", voucher.get("s_date"),
						"e_date", voucher.get("e_date"), "limit_sum", voucher.get("user_limit_sum")));
		}
	}

	static void vouchersPrice(Call c) throws Fail {
		Map<String, Integer> goods = goods(c.req);
		double total = total(goods), pay = pay(total, vouchers(c.user(), c.get("vouchers_id"), goods));
		c.attr("total_price", OrderPaths.price(total)).attr("pay_price", OrderPaths.price(pay)).attr("discount_price", OrderPaths.price(total - pay));
	}

	/** The order, unpaid, with a goods line per goods at its catalogue price. */
	static void generateOrder(Call c) throws Fail {
		Map<String, String> user = c.user();
		Element form = (Element) c.req.getElementsByTagName("order").item(0);
		Element addr = (Element) form.getElementsByTagName("addr").item(0);
		Map<String, Integer> goods = goods(form);
		List<Map<String, String>> vouchers = vouchers(user, form.getAttribute("vouchers_id"), goods);
		String id = OrderPaths.next("order"), date = OrderPaths.now();
		for (Map.Entry<String, Integer> g : goods.entrySet())
			rows("order_good").add(OrderPaths.record("order_id", id, "good_id", g.getKey(), "buy_sum", String.valueOf(g.getValue()),
					"buy_price", OrderPaths.price(price(find("good", g.getKey()))), "is_com", "0"));
		Map<String, String> order = OrderPaths.record("id", id, "user_id", user.get("id"), "order_id", date + id, "status", "1",
				"overdue", "1", "revc_status", "0", "com_status", "0", "th_status", "0", "date", date,
				"deliver_time", form.getAttribute("deliver_time"), "ps_tel", "", "pay_price", OrderPaths.price(pay(total(goods), vouchers)),
				"vouchers_id", form.getAttribute("vouchers_id"), "is_hdfk", form.getAttribute("is_hdfk"), "addr_id", addr.getAttribute("id"),
				"bk", form.getElementsByTagName("bk").item(0).getTextContent());
		for (Map<String, String> v : vouchers)
			find("user_voucher", v.get("id")).put("status", "1");
		rows("order").add(order);
		c.add(OrderPaths.orderEl(c, order));
	}

	/** SignUtil.decrypt: the text SignUtil.encode wrapped with key. */
	static String signDecode(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
	}

	/** op 1: the order is paid with pay_type 3 (wallet) from the balance; 1 Alipay and 2 WeChat report no payment here. */
	static void buyNotice(Call c) throws Exception {
		Map<String, String> user = c.user(), found = OrderPaths.find("order", "order_id", c.get("order_id")),
				order = OrderPaths.order(c, found == null ? null : found.get("id"));
		if (order.get("status").equals("1") && signDecode(c.get("pay_type"), "CHANGEME").equals("3")) {
			BigDecimal pay = new BigDecimal(order.get("pay_price"));
			if (WalletPaths.sum(user).compareTo(pay) < 0)
				throw new Fail("1", "余额不足");
			WalletPaths.book(user, 3, pay.negate());
			order.put("status", "2");
			order.put("overdue", "0");
			order.put("revc_status", "1");
			order.put("pay_type", "3");
		}
		c.add(OrderPaths.orderEl(c, order));
	}
}
