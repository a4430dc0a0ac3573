/*
 * Describes one stored order: money totals, invoice and points fields, payment and order status
 * codes, delivery data, timestamps kept as strings, the consignee and the bought lines. The two
 * nested classes are inner (non-static), so each instance needs an enclosing OrderDetail, and the
 * consignee and goods fields hold them. toString walks into both, giving one nested string for the
 * whole order.
 */
package com.zaldalor.pinan.bean.market;

import java.util.List;

public class OrderDetail {

    public long id;//订单ID
    public long uid;//用户ID
    public float orderMoney; //商品金额
    public float payMoney; //订单总金额
    public int invoiceType; //发票类型
    public String invoiceTitle; //发票抬头
    public int points; //使用积分
    public float pointsOffset; //抵消金额
    public int payStatus; //支付状态
    public int orderStatus; //订单状态
    public String expressNO; //快递号
    public String expressName; //快递名称
    public float expressMoney; //运费
    /**
     * Times are kept as raw strings; nothing here parses or checks their format.
     */
    public String payTime; //支付时间
    public String createTime; //创建时间
    public String billNO; //交易单号
    public int payType; //支付方式
    public String transactionId; //交易号

    /**
     * Consignee data stored with the order; as an inner class it is created from an existing
     * order, for example detail.new ConsigneeModel().
     */
    public class ConsigneeModel {
        public String name; //收件人姓名
        public String phone; //收件人号码
        public String district; //收件人所在地区
        public String address; //收件人地址
        public int districtId; //地区ID

        @Override
        public String toString() {
            return "ConsigneeModel{" +
                    "name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", district='" + district + '\'' +
                    ", address='" + address + '\'' +
                    ", districtId=" + districtId +
                    '}';
        }
    }

    /**
     * Shares its simple name with the top-level OrderGood; inside OrderDetail the name resolves to
     * this inner class, which adds price, name, spec text and thumbnail to the spec id and
     * quantity.
     */
    public class OrderGood {
        public long id; //订单商品ID
        public long orderId;//订单ID
        public long goodsId; //商品ID
        public long goodsSpecId; //商品规格ID
        public float price; //商品价格
        public String name; //商品名称
        public String spec;//商品规格
        public int number; //商品数量
        public String thumb; //商品缩略图

        @Override
        public String toString() {
            return "OrderGood{" +
                    "id=" + id +
                    ", orderId=" + orderId +
                    ", goodsId=" + goodsId +
                    ", goodsSpecId=" + goodsSpecId +
                    ", price=" + price +
                    ", name='" + name + '\'' +
                    ", spec='" + spec + '\'' +
                    ", number=" + number +
                    ", thumb='" + thumb + '\'' +
                    '}';
        }
    }

    public ConsigneeModel consignee;
    /**
     * Holds inner OrderGood objects, not the two-field OrderGood that Order.goods sends.
     */
    public List<OrderGood> goods;

    /**
     * Prints the scalar fields and then appends consignee and goods, whose own toString methods
     * supply the nested text; a null consignee or list prints as null.
     */
    @Override
    public String toString() {
        return "OrderDetail{" +
                "id=" + id +
                ", uid=" + uid +
                ", orderMoney=" + orderMoney +
                ", payMoney=" + payMoney +
                ", invoiceType=" + invoiceType +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", points=" + points +
                ", pointsOffset=" + pointsOffset +
                ", payStatus=" + payStatus +
                ", orderStatus=" + orderStatus +
                ", expressNO='" + expressNO + '\'' +
                ", expressName='" + expressName + '\'' +
                ", expressMoney='" + expressMoney + '\'' +
                ", payTime='" + payTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", billNO='" + billNO + '\'' +
                ", payType='" + payType + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", consignee=" + consignee +
                ", goods=" + goods +
                '}';
    }
}
