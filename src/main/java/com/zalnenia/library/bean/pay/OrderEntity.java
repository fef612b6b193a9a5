/*
 * Carries a vendor pay order as one nested PayMap whose thirty-six String fields cover the
 * parameter names of several SDKs; a caller reads the getters its vendor needs and ignores the
 * rest. Neither class has a setter or constructor argument, so any field the answer lacked reads
 * as null. Prices, counts and amounts are all text, and parsing and checks stay with the caller.
 */
package com.zalnenia.library.bean.pay;

/**
 * A vendor pay order: the parameters that the TV vendor's pay SDK takes.
 */
public class OrderEntity {
    /**
     * Null when no pay map was set, so callers of getPayMap must check it before reading any
     * field.
     */
    private PayMap payMap;

    public PayMap getPayMap() {
        return payMap;
    }

    /**
     * Pay parameters; each vendor reads its own ones.
     */
    public static class PayMap {
        /**
         * notifyUrl, callbackUrl and noticeUrl are three separate URL fields, each with its own
         * getter; none of the getters falls back to another when its own field is null.
         */
        private String notifyUrl;
        private String goodsName;
        /**
         * goodsPrice, productPrice, price, pPrice and amount are Strings, not numbers; a caller
         * doing arithmetic must parse them and deal with null or malformed text itself.
         */
        private String goodsPrice;
        private String tradeNum;
        /**
         * paymentMD5Key, appPayKey and signType are handed back as stored; nothing in this class
         * checks or builds a signature.
         */
        private String paymentMD5Key;
        private String externalProductId;
        private String externalOrderId;
        private String productId;
        private String productName;
        private String productType;
        private String productCount;
        private String productPrice;
        private String price;
        private String appId;
        private String custOrderId;
        private String orderDesc;
        /**
         * pid, pName, pPrice, pDesc and pChannel form a p-prefixed set whose getters keep the
         * lowercase p after get, as in getpName, so each getter name is get plus the field name.
         */
        private String pid;
        private String pName;
        private String pPrice;
        private String pDesc;
        private String pChannel;
        private String order;
        private String appCode;
        private String tradeId;
        private String amount;
        private String specialType;
        private String sellerOrderId;
        private String description;
        private String sellerNote;
        private String currencyCode;
        private String orderNo;
        private String callbackUrl;
        private String appSerialNo;
        private String appPayKey;
        private String noticeUrl;
        private String signType;

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getPaymentMD5Key() {
            return paymentMD5Key;
        }

        public String getExternalProductId() {
            return externalProductId;
        }

        public String getExternalOrderId() {
            return externalOrderId;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getAppId() {
            return appId;
        }

        public String getCustOrderId() {
            return custOrderId;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public String getPid() {
            return pid;
        }

        public String getpName() {
            return pName;
        }

        public String getpPrice() {
            return pPrice;
        }

        public String getpDesc() {
            return pDesc;
        }

        public String getpChannel() {
            return pChannel;
        }

        public String getOrder() {
            return order;
        }

        public String getAppCode() {
            return appCode;
        }

        public String getTradeId() {
            return tradeId;
        }

        public String getAmount() {
            return amount;
        }

        public String getSpecialType() {
            return specialType;
        }

        public String getSellerOrderId() {
            return sellerOrderId;
        }

        public String getDescription() {
            return description;
        }

        public String getSellerNote() {
            return sellerNote;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getAppSerialNo() {
            return appSerialNo;
        }

        public String getAppPayKey() {
            return appPayKey;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public String getSignType() {
            return signType;
        }

    }

}
