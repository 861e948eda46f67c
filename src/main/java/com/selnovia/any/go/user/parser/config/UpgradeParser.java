/*
 * Reads the direct element children of an upgrade response. An upgrade element fills a new
 * UpgradeInfo, rsa1 and rsa2 text is kept as it is, and s_img supplies the splash image value.
 * Each parse call replaces upgradeInfo with a fresh object, so getUpgradeInfo returns null before
 * the first call. The string fields keep their earlier values when a later response lacks the
 * matching element. Unlike RsaParser, nothing here decrypts the rsa text or stores it as a
 * preference.
 */
package com.selnovia.any.go.user.parser.config;

import com.selnovia.any.go.user.utils.update.UpgradeInfo;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <br>类描述:升级数据解析器
 */
public class UpgradeParser extends BaseParser {
    UpgradeInfo upgradeInfo;
    String rsa1Data = "";
    String rsa2Data = "";
    String splashImage = "";

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    @Override
    public void parse(Element root) throws ResponseException {
        super.parse(root);
        MyApplication.getInstance().getLogger().log(root.toString());
        NodeList nodeList = root.getChildNodes();
        upgradeInfo = new UpgradeInfo();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            // Only element children are read. Text nodes, such as whitespace between tags,
            // are skipped.
            if (!(node instanceof Element)) continue;
            Element element = (Element) nodeList.item(i);
            // When several upgrade elements appear, the last one wins for each field.
            if (node.getNodeName().equals("upgrade")) {
                upgradeInfo.setDescription(element.getAttribute("des"));
                upgradeInfo.setUrl(element.getAttribute("url"));
                // Copies the status field inherited from BaseParser, as it stands after
                // super.parse(root).
                upgradeInfo.setStatus(status);
                // size is parsed as a long, so a missing or non-numeric attribute throws
                // NumberFormatException.
                upgradeInfo.setSize(Long.parseLong(element.getAttribute("size")));
                MyApplication.getInstance().getLogger().log("app地址：" + upgradeInfo.getUrl());
            } else if (node.getNodeName().equals("rsa1")) {
                rsa1Data = element.getTextContent();
            } else if (node.getNodeName().equals("rsa2")) {
                rsa2Data = element.getTextContent();
            } else if (node.getNodeName().equals("s_img")) {
                splashImage = node.getTextContent();
                com.selnovia.any.go.user.ui.MyApplication.getInstance().getLogger().log(splashImage);
            }
        }
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public String getRsa1Data() {
        return rsa1Data;
    }

    public String getRsa2Data() {
        return rsa2Data;
    }
}
