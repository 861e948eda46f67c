package shopserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import static shopserver.ShopServer.*;

/**
 * The wallet (balance, its entries, recharge orders, withdrawals, pay password) and the shipping
 * addresses, kept per user: user fields balance and pay_pwd (pay-password hash, none = not set); records
 * exchange (balance entries: type 1 recharge .. 6, see the app's list), tx (withdrawals: tx_status
 * 1 applied, 2 paying, 3 rejected, 4 paid, 5 closed), rorder (recharge orders) and addr (the first
 * of a user's addresses is the default).
 */
class WalletPaths {
	static int seq = 16000;

	static void register() {
		PATHS.put("yh_qianbao_balance_1_0.do", WalletPaths::balance);
		PATHS.put("yh_qianbao_exchange_list_1_0.do", c -> page(c, "exchange", "id", "date", "ex_sum", "type", "balance"));
		PATHS.put("yh_qianbao_exchange_txlist_1_0.do", c -> page(c, "tx", "id", "date", "ex_sum", "tx_status"));
		PATHS.put("yh_qianbao_order_gen_1_0.do", WalletPaths::rechargeOrder);
		PATHS.put("yh_qianbao_order_buynotice_1_0.do", WalletPaths::rechargeNotice);
		PATHS.put("yh_qianbao_tx_1_0.do", WalletPaths::withdraw);
		PATHS.put("yh_qianbao_tx_op_1_0.do", WalletPaths::withdrawOp);
		PATHS.put("yh_qianbao_reymm_1_0.do", WalletPaths::resetPayPassword);
		PATHS.put("yh_qianbao_modifymm_1_0.do", WalletPaths::modifyPayPassword);
		PATHS.put("yh_user_addr_list_1_0.do", WalletPaths::addresses);
		PATHS.put("yh_user_addr_edit_1_0.do", WalletPaths::editAddress);
		PATHS.put("yh_user_addr_op_1_0.do", WalletPaths::addressOp);
		PAGES.put("yh_qianbao_exchange_info_1_0.html", c -> recordPage(c, "exchange"));
		PAGES.put("yh_qianbao_exchange_txinfo_1_0.html", c -> recordPage(c, "2".equals(c.get("source")) ? "tx" : "exchange"));
	}

	/** The page of the user's record (id) of the kind: its fields. */
	static void recordPage(Call c, String kind) throws Fail {
		for (Map.Entry<String, String> f : mine(kind, c.user(), c.get("id")).entrySet())
			c.add(OrderPaths.line(f.getKey(), f.getValue()));
	}

	static BigDecimal sum(Map<String, String> user) {
		return new BigDecimal(user.getOrDefault("balance", "0")).setScale(2);
	}

	/** Adds amount (negative = taken) to the user's balance and lists it as an entry of the type. */
	static void book(Map<String, String> user, int type, BigDecimal amount) {
		user.put("balance", sum(user).add(amount).toString());
		record("exchange", user, "type", String.valueOf(type), "ex_sum", amount.abs().setScale(2).toString(),
				"balance", user.get("balance"));
	}

	/** A new record of the kind for the user, with a fresh id and the time now. */
	static Map<String, String> record(String kind, Map<String, String> user, String... fields) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(++seq));
		r.put("user_id", user.get("id"));
		r.put("date", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		for (int i = 0; i < fields.length; i += 2)
			r.put(fields[i], fields[i + 1]);
		rows(kind).add(r);
		return r;
	}

	static List<Map<String, String>> mine(String kind, Map<String, String> user) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : rows(kind))
			if (r.get("user_id").equals(user.get("id")))
				list.add(r);
		return list;
	}

	static Map<String, String> mine(String kind, Map<String, String> user, String id) throws Fail {
		for (Map<String, String> r : mine(kind, user))
			if (r.get("id").equals(id))
				return r;
		throw new Fail("1", "记录不存在");
	}

	static BigDecimal amount(Call c) throws Exception {
		BigDecimal money = new BigDecimal(decrypt(c.get("money"))).setScale(2);
		if (money.signum() <= 0)
			throw new Fail("1", "金额有误");
		return money;
	}

	static void balance(Call c) throws Exception {
		Map<String, String> user = c.user();
		String mm = user.getOrDefault("pay_pwd", "");
		c.attr("balance_sum", secret(sum(user).toString())).add(mm.isEmpty() ? "" : el("mm", secret(mm)));
	}

	/** The user's records, newest first, from the 1-based start_id, sum of them. */
	static void page(Call c, String kind, String... fields) throws Exception {
		List<Map<String, String>> list = mine(kind, c.user());
		int start = list.size() - Integer.parseInt(c.get("start_id"));
		for (int i = start; i >= 0 && i > start - Integer.parseInt(c.get("sum")); i--)
			c.add(el("exchange", "", pick(list.get(i), fields)));
	}

	static void rechargeOrder(Call c) throws Exception {
		Map<String, String> order = record("rorder", c.user(), "money", amount(c).toString());
		c.attr("order_id", secret(order.get("id")));
	}

	/** Only the payment's own notice would credit the order; the payment stand-ins send none. */
	static void rechargeNotice(Call c) throws Exception {
		mine("rorder", c.user(), c.get("order_id"));
		throw new Fail("1", "订单未支付");
	}

	static void withdraw(Call c) throws Exception {
		Map<String, String> user = c.user();
		BigDecimal money = amount(c);
		if (money.compareTo(sum(user)) > 0)
			throw new Fail("1", "余额不足");
		book(user, 4, money.negate());
		record("tx", user, "ex_sum", money.toString(), "tx_status", "1");
	}

	/** op 1 cancels an application (its money back), op 2 closes a rejected one. */
	static void withdrawOp(Call c) throws Exception {
		Map<String, String> user = c.user(), tx = mine("tx", user, c.get("id"));
		String status = tx.get("tx_status");
		if (c.get("op").equals("1") && status.equals("1"))
			book(user, 5, new BigDecimal(tx.get("ex_sum")));
		else if (!(c.get("op").equals("2") && status.equals("3")))
			throw new Fail("1", "该申请不能操作");
		tx.put("tx_status", "5");
	}

	static void resetPayPassword(Call c) throws Exception {
		Map<String, String> user = c.user();
		checkCode(user.get("tel"), c.get("vccode"));
		user.put("pay_pwd", decrypt(c.get("newmm")));
	}

	static void modifyPayPassword(Call c) throws Exception {
		Map<String, String> user = c.user();
		if (!decrypt(c.get("oldpmm")).equals(user.getOrDefault("pay_pwd", "")))
			throw new Fail("1", "支付密码错误");
		user.put("pay_pwd", decrypt(c.get("newmm")));
	}

	static void addresses(Call c) throws Exception {
		for (Map<String, String> a : mine("addr", c.user()))
			c.add(el("addr", esc(a.get("street")), pick(a, "id", "province_name", "city_name", "county_name", "name", "tel")));
	}

	/** A new address (no id) goes last; the user's first one is the default. */
	static void editAddress(Call c) throws Exception {
		Map<String, String> user = c.user();
		Element form = (Element) c.req.getElementsByTagName("addr").item(0);
		Map<String, String> a = form.getAttribute("id").isEmpty() ? record("addr", user) : mine("addr", user, form.getAttribute("id"));
		for (String name : new String[] { "name", "tel", "province_name", "city_name", "county_name" })
			a.put(name, form.getAttribute(name));
		a.put("street", form.getTextContent());
	}

	/** op 1 makes the address the default (first), op 2 deletes it. */
	static void addressOp(Call c) throws Exception {
		Map<String, String> a = mine("addr", c.user(), c.get("addr_id"));
		rows("addr").remove(a);
		if (c.get("op").equals("1"))
			rows("addr").add(0, a);
	}
}
