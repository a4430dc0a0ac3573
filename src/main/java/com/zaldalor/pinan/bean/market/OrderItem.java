/*
 * Describes one order as a list entry, with the same scalar fields as OrderDetail and two inner
 * classes for the consignee and the bought lines. The inner classes are non-static, so each needs
 * an enclosing OrderItem instance. The consignee field is named consigneeModel here rather than
 * consignee as in OrderDetail, so anything that fills fields by name must use that key.
 */
package com.zaldalor.pinan.bean.market;

import java.util.List;

public class OrderItem {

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
    public String payTime; //支付时间
    public String createTime; //创建时间
    public String billNO; //交易单号
    public int payType; //支付方式
    public String transactionId; //交易流水号

    /**
     * Has the same fields as OrderDetail.OrderGood but is a separate type, so values cannot be
     * assigned from one to the other without copying each field.
     */
    public class OrderGoodModel {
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
            return "OrderGoodModel{" +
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

    /**
     * Has the same five fields as OrderDetail.ConsigneeModel, declared with address before
     * district, which also sets their order in toString.
     */
    public class ConsigneeModel {
        public String name;
        public String phone;
        public String address;
        public String district;
        public int districtId;

        @Override
        public String toString() {
            return "ConsigneeModel{" +
                    "name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", address='" + address + '\'' +
                    ", district='" + district + '\'' +
                    ", districtId=" + districtId +
                    '}';
        }
    }

    public ConsigneeModel consigneeModel;
    /**
     * Each entry is an inner OrderGoodModel, so it is built through an enclosing OrderItem, for
     * example item.new OrderGoodModel().
     */
    public List<OrderGoodModel> goods;

    /**
     * Prints the scalar fields up to createTime, then consigneeModel and goods; billNO, payType
     * and transactionId do not appear in the output.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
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
                ", expressMoney=" + expressMoney +
                ", payTime='" + payTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", consigneeModel=" + consigneeModel +
                ", goods=" + goods +
                '}';
    }
}
