/*
 * Registers request handlers for orders, refunds and complaints, plus three HTML detail pages, and
 * all of them work on the shared in-memory records from rows(). Handlers that act on one record
 * look it up through mine(), which throws a "no data" Fail when the record is missing or belongs
 * to another user. They then either render the record as XML through el() or change its fields in
 * place. Status-changing operations check the current status first, and call changed() to throw
 * the "refresh" Fail when that status does not allow the operation. List handlers sort records by
 * date, newest first, and cut a page using start_id and sum. register() must run before requests
 * are served, because these paths exist only once it has added them.
 */
package shopserver;

import static shopserver.ShopServer.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The shop server's orders, refunds and complaints: my order list by status and its operations,
 * evaluating goods, refund requests, complaints, and their detail pages. Order status: 1 to pay
 * (overdue 1 payable, 2 overdue), 2 to ship, 3 to receive, 4 to evaluate, 5 done (com_status 2 =
 * all evaluated), 6 closed; th_status 1 = a refund is open. Refund th_status: 1 submitted, 8 done,
 * 9 closed. Complaint status: 1 not replied, 2 replied, 3 cancelled.
 */
class OrderPaths {
	static final String[] ORDER_STATUS = { "", "待付款", "待发货", "待收货", "待评价", "已完成", "已关闭" };

	static void register() {
		PATHS.put("yh_user_shop_order_list_1_0.do", OrderPaths::orderList);
		PATHS.put("yh_user_shop_custom_orderinfo_1_0.do", c -> c.add(orderEl(c, order(c, c.get("order_id")))));
		PATHS.put("yh_user_shop_order_gkc_1_0.do", OrderPaths::stockCheck);
		PATHS.put("yh_user_shop_order_op_1_0.do", OrderPaths::orderOp);
		PATHS.put("yh_user_shop_order_goodslist_1_0.do", OrderPaths::orderGoods);
		PATHS.put("yh_user_shop_order_comment_img_1_0.do", OrderPaths::upload);
		PATHS.put("yh_user_shop_order_commentsubmit_1_0.do", OrderPaths::comment);
		PATHS.put("yh_user_shop_order_th_req_uimge_1_0.do", OrderPaths::upload);
		PATHS.put("yh_user_shop_order_th_req_1_0.do", OrderPaths::refundRequest);
		PATHS.put("yh_user_shop_order_thlist_1_0.do", OrderPaths::refundList);
		PATHS.put("yh_user_shop_order_th_kinfo_1_0.do", c -> c.add(refundEl(c, refund(c, c.get("torder_id")))));
		PATHS.put("yh_user_shop_order_th_op_1_0.do", OrderPaths::refundOp);
		PATHS.put("yh_ts_typelist_1_0.do", c -> rows("complain_type").forEach(t -> c.add(el("item", "", pick(t, "id", "name")))));
		PATHS.put("yh_ts_sumbit_1_0.do", OrderPaths::complain);
		PATHS.put("yh_ts_list_1_0.do", OrderPaths::complainList);
		PATHS.put("yh_ts_op_1_0.do", OrderPaths::complainOp);
		PAGES.put("yh_user_shop_orderinfo_1_0.html", OrderPaths::orderPage);
		PAGES.put("yh_user_shop_order_thinfo_1_0.html", OrderPaths::refundPage);
		PAGES.put("yh_ts_info_1_0.html", OrderPaths::complainPage);
	}

	static Map<String, String> find(String kind, String field, String value) {
		for (Map<String, String> r : rows(kind))
			if (r.get(field).equals(value))
				return r;
		return null;
	}

	/** The user's record of the kind with the id; another user's or a missing one is no data. */
	static Map<String, String> mine(Call c, String kind, String id) throws Fail {
		Map<String, String> r = find(kind, "id", id);
		if (r == null || !r.get("user_id").equals(c.user().get("id")))
			throw new Fail("3", "记录不存在");
		return r;
	}

	static Map<String, String> order(Call c, String id) throws Fail {
		return mine(c, "order", id);
	}

	static Map<String, String> refund(Call c, String id) throws Fail {
		return mine(c, "refund", id);
	}

	static List<Map<String, String>> lines(String kind, String field, String id) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : rows(kind))
			if (r.get(field).equals(id))
				list.add(r);
		return list;
	}

	/** The page of the user's records from start_id (1 = first), newest first. */
	static List<Map<String, String>> page(Call c, List<Map<String, String>> all) {
		all.sort((a, b) -> b.get("date").compareTo(a.get("date")));
		int from = Math.max(Integer.parseInt(c.get("start_id")) - 1, 0);
		return all.subList(Math.min(from, all.size()), Math.min(from + Integer.parseInt(c.get("sum")), all.size()));
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static String price(double p) {
		return String.format("%.2f", p);
	}

	/** A goods line: the catalogue's goods with the bought count and price. */
	static String goodEl(Call c, Map<String, String> line, int sum) {
		Map<String, String> g = find("good", "id", line.get("good_id"));
		return el("good", el("img", esc(c.url(g.get("img")))), "id", g.get("id"), "name", g.get("name"), "code", g.get("code"),
				"brand", find("brand", "id", g.get("brand_id")).get("name"), "ori_price", g.get("ori_price"),
				"now_price", g.get("now_price"), "buy_price", line.get("buy_price"), "buy_sum", String.valueOf(sum),
				"is_com", line.get("is_com"));
	}

	/** The order as the order parsers read it; pay_price (after vouchers) when the order has one, else its total. */
	static String orderEl(Call c, Map<String, String> o) {
		StringBuilder goods = new StringBuilder();
		int count = 0;
		double total = 0;
		for (Map<String, String> line : lines("order_good", "order_id", o.get("id"))) {
			int sum = Integer.parseInt(line.get("buy_sum"));
			count += sum;
			total += sum * Double.parseDouble(line.get("buy_price"));
			goods.append(goodEl(c, line, sum));
		}
		return el("order", goods.toString(), "id", o.get("id"), "order_id", o.get("order_id"), "status", o.get("status"),
				"overdue", o.get("overdue"), "rev_status", o.get("revc_status"), "revc_status", o.get("revc_status"),
				"com_status", o.get("com_status"), "th_status", o.get("th_status"), "date", o.get("date"),
				"all_goods", String.valueOf(count), "total_price", price(total), "pay_price", o.getOrDefault("pay_price", price(total)),
				"zhifu_id", o.get("order_id"), "deliver_time", o.get("deliver_time"), "ps_tel", o.get("ps_tel"),
				"is_hdfk", o.getOrDefault("is_hdfk", "0"));
	}

	static void orderList(Call c) throws Fail {
		String status = c.get("status"), user = c.user().get("id");
		List<Map<String, String>> all = new ArrayList<>();
		for (Map<String, String> o : rows("order"))
			if (o.get("user_id").equals(user) && (status.equals("0") || o.get("status").equals(status)))
				all.add(o);
		for (Map<String, String> o : page(c, all))
			c.add(orderEl(c, o));
	}

	/** The order's goods as they are now in the catalogue, for the check before paying. */
	static void stockCheck(Call c) throws Fail {
		Map<String, String> o = order(c, c.get("order_id"));
		StringBuilder goods = new StringBuilder();
		for (Map<String, String> line : lines("order_good", "order_id", o.get("id"))) {
			Map<String, String> g = find("good", "id", line.get("good_id"));
			goods.append(el("good", "", "id", g.get("id"), "name", g.get("name"), "status", g.getOrDefault("status", "1"), "buy_sum", line.get("buy_sum"),
					"s_lsum", g.get("s_lsum"), "inventory_sum", g.get("inventory_sum")));
		}
		c.add(el("order", goods.toString(), "id", o.get("id")));
	}

	static void changed() throws Fail {
		throw new Fail("1", "订单状态已改变，请刷新");
	}

	/** op 1 cancels an unpaid order (reason in bk), 2 deletes an ended one (no longer the user's, kept for its refunds), 3 confirms receipt. */
	static void orderOp(Call c) throws Fail {
		Map<String, String> o = order(c, c.get("order_id"));
		String op = c.get("op"), status = o.get("status");
		if (op.equals("1") && status.equals("1")) {
			o.put("status", "6");
			o.put("bk", c.req.getElementsByTagName("bk").item(0).getTextContent());
		} else if (op.equals("2") && "456".contains(status)) {
			o.put("user_id", "");
		} else if (op.equals("3") && status.equals("3")) {
			o.put("status", "4");
		} else {
			changed();
		}
	}

	static void orderGoods(Call c) throws Fail {
		StringBuilder goods = new StringBuilder();
		for (Map<String, String> line : lines("order_good", "order_id", order(c, c.get("order_id")).get("id")))
			goods.append(goodEl(c, line, Integer.parseInt(line.get("buy_sum"))));
		c.add(el("good_list", goods.toString()));
	}

	/** A comment or refund photo: kept, its name sent back for the submit and its address to show. */
	static void upload(Call c) throws Fail {
		c.user();
		if (c.image.length == 0)
			throw new Fail("1", "请选择图片");
		String name = "up" + images.size() + ".jpg";
		images.put(name, c.image);
		c.add(el("img_path", name)).add(el("img_url", esc(c.url("img/" + name))));
	}

	/** One goods line's comment; the order is done once every line is commented. */
	static void comment(Call c) throws Fail {
		Map<String, String> o = order(c, c.get("order_id")), line = null;
		Element good = (Element) c.req.getElementsByTagName("good").item(0);
		for (Map<String, String> l : lines("order_good", "order_id", o.get("id")))
			if (l.get("good_id").equals(good.getAttribute("id")))
				line = l;
		if (line == null || !o.get("status").equals("4") || line.get("is_com").equals("1"))
			changed();
		Map<String, String> r = new LinkedHashMap<>();
		r.put("order_id", o.get("id"));
		r.put("goods_id", line.get("good_id"));
		r.put("user_id", o.get("user_id"));
		r.put("grade", c.get("score"));
		for (String name : new String[] { "shsd", "spzl", "xjb" })
			r.put(name, good.getAttribute(name));
		r.put("content", good.getElementsByTagName("comment").item(0).getTextContent());
		r.put("imgs", texts(good.getElementsByTagName("img")));
		rows("comment").add(r);
		line.put("is_com", "1");
		if (lines("order_good", "order_id", o.get("id")).stream().allMatch(l -> l.get("is_com").equals("1"))) {
			o.put("status", "5");
			o.put("com_status", "2");
		}
	}

	static String texts(NodeList list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getLength(); i++)
			out.add(list.item(i).getTextContent());
		return String.join(",", out);
	}

	/**
	 * A refund (op 1), return (op 2) or after-sale (op 3) request: the listed goods and counts, or
	 * the whole order when none are listed; direction 1 = to the wallet, 2 = the way it was paid.
	 */
	static void refundRequest(Call c) throws Fail {
		Map<String, String> o = order(c, c.get("order_id"));
		if (o.get("th_status").equals("1"))
			changed();
		String id = next("refund");
		NodeList goods = c.req.getElementsByTagName("goods");
		for (Map<String, String> line : lines("order_good", "order_id", o.get("id"))) {
			String sum = goods.getLength() == 0 ? line.get("buy_sum") : null;
			for (int i = 0; i < goods.getLength(); i++)
				if (((Element) goods.item(i)).getAttribute("id").equals(line.get("good_id")))
					sum = ((Element) goods.item(i)).getAttribute("sum");
			if (sum != null)
				rows("refund_good").add(record("refund_id", id, "good_id", line.get("good_id"), "sum", sum));
		}
		Element images = (Element) c.req.getElementsByTagName("imagelist").item(0);
		rows("refund").add(record("id", id, "order_id", o.get("id"), "user_id", o.get("user_id"), "th_status", "1",
				"op", c.get("op"), "direction", c.get("direction"), "date", now(),
				"bk", c.req.getElementsByTagName("bk").item(0).getTextContent(), "imgs", texts(images.getChildNodes())));
		o.put("th_status", "1");
	}

	/** An id one above the kind's highest. */
	static String next(String kind) {
		return String.valueOf(rows(kind).stream().mapToInt(r -> Integer.parseInt(r.get("id"))).max().orElse(0) + 1);
	}

	static Map<String, String> record(String... pairs) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			r.put(pairs[i], pairs[i + 1]);
		return r;
	}

	static String refundEl(Call c, Map<String, String> r) {
		Map<String, String> o = find("order", "id", r.get("order_id"));
		StringBuilder goods = new StringBuilder();
		int count = 0;
		double total = 0;
		for (Map<String, String> rg : lines("refund_good", "refund_id", r.get("id"))) {
			Map<String, String> line = lines("order_good", "order_id", o.get("id")).stream()
					.filter(l -> l.get("good_id").equals(rg.get("good_id"))).findFirst().get();
			int sum = Integer.parseInt(rg.get("sum"));
			count += sum;
			total += sum * Double.parseDouble(line.get("buy_price"));
			goods.append(goodEl(c, line, sum));
		}
		return el("order", goods.toString(), "id", r.get("id"), "order_id", o.get("order_id"), "th_status", r.get("th_status"),
				"order_status", o.get("status"), "revc_status", o.get("revc_status"), "date", r.get("date"),
				"all_goods", String.valueOf(count), "total_price", price(total), "pay_price", price(total),
				"deliver_time", o.get("deliver_time"), "t_goods", String.valueOf(count), "t_price", price(total));
	}

	static void refundList(Call c) throws Fail {
		List<Map<String, String>> all = new ArrayList<>(lines("refund", "user_id", c.user().get("id")));
		for (Map<String, String> r : page(c, all))
			c.add(refundEl(c, r));
	}

	/** op 1 cancels an open request (the order may ask again), op 2 deletes a done or closed one. */
	static void refundOp(Call c) throws Fail {
		Map<String, String> r = refund(c, c.get("torder_id"));
		String op = c.get("op"), status = r.get("th_status");
		if (op.equals("1") && "123".contains(status)) {
			r.put("th_status", "9");
			find("order", "id", r.get("order_id")).put("th_status", "0");
		} else if (op.equals("2") && "89".contains(status)) {
			rows("refund").remove(r);
		} else {
			changed();
		}
	}

	/** A complaint of a type with its text and, when one is sent, a photo. */
	static void complain(Call c) throws Fail {
		Element item = (Element) c.req.getElementsByTagName("item").item(0);
		String id = next("complain"), img = "";
		if (c.image.length > 0) {
			img = "ts" + id + ".jpg";
			images.put(img, c.image);
		}
		rows("complain").add(record("id", id, "user_id", c.user().get("id"), "type_id", item.getAttribute("type_id"),
				"status", "1", "date", now(), "text", item.getTextContent(), "reply", "", "img", img));
	}

	static void complainList(Call c) throws Fail {
		List<Map<String, String>> all = new ArrayList<>(lines("complain", "user_id", c.user().get("id")));
		for (Map<String, String> t : page(c, all))
			c.add(el("item", esc(t.get("text")), pick(t, "id", "status", "date")));
	}

	/** op 1 deletes the complaint, op 2 cancels one not yet replied to. */
	static void complainOp(Call c) throws Fail {
		Map<String, String> t = mine(c, "complain", c.get("id"));
		if (c.get("op").equals("1"))
			rows("complain").remove(t);
		else if (t.get("status").equals("1"))
			t.put("status", "3");
		else
			changed();
	}

	static String line(String name, String value) {
		return el("p", esc(name + "：" + value));
	}

	static void orderPage(Call c) throws Fail {
		Map<String, String> o = order(c, c.get("order_id"));
		c.add(line("订单号", o.get("order_id"))).add(line("状态", ORDER_STATUS[Integer.parseInt(o.get("status"))]));
		double total = 0;
		for (Map<String, String> l : lines("order_good", "order_id", o.get("id"))) {
			c.add(line(find("good", "id", l.get("good_id")).get("name"), "¥" + l.get("buy_price") + " ×" + l.get("buy_sum")));
			total += Integer.parseInt(l.get("buy_sum")) * Double.parseDouble(l.get("buy_price"));
		}
		c.add(line("合计", "¥" + price(total)));
	}

	static void refundPage(Call c) throws Fail {
		Map<String, String> r = refund(c, c.get("torder_id"));
		String status = r.get("th_status").equals("1") ? "已提交申请" : r.get("th_status").equals("8") ? "退款退货完成" : "退款退货关闭";
		c.add(line("订单号", find("order", "id", r.get("order_id")).get("order_id"))).add(line("状态", status));
		for (Map<String, String> rg : lines("refund_good", "refund_id", r.get("id")))
			c.add(line(find("good", "id", rg.get("good_id")).get("name"), "×" + rg.get("sum")));
		c.add(line("原因", r.get("bk"))).add(line("退款方式", r.get("direction").equals("1") ? "退至钱包" : "原路退回"));
		for (String img : r.get("imgs").split(","))
			if (!img.isEmpty())
				c.add("<img src=\"" + esc(c.url("img/" + img)) + "\"/>");
	}

	static void complainPage(Call c) throws Fail {
		Map<String, String> t = mine(c, "complain", c.get("id"));
		c.add(line("类型", find("complain_type", "id", t.get("type_id")).get("name")))
				.add(line("状态", new String[] { "", "未回复", "已回复", "已取消" }[Integer.parseInt(t.get("status"))]))
				.add(line("内容", t.get("text")));
		if (!t.get("reply").isEmpty())
			c.add(line("回复", t.get("reply")));
		if (!t.get("img").isEmpty())
			c.add("<img src=\"" + esc(c.url("img/" + t.get("img"))) + "\"/>");
	}
}
