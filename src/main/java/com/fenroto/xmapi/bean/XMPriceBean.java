/*
 * Lists purchasable plans, each with a member value, a price and an optional payment URL.
 */
package com.fenroto.xmapi.bean;

import java.util.List;

public class XMPriceBean {

    /**
     * list : [{"member":0,"price":5.28},{"member":30,"price":8.8},{"member":90,"price":22},{"member":360,"price":55},{"member":720,"price":88}]
     */

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * The price is a double, so values such as 5.28 are held in binary floating point and may need
     * rounding before display. The pay_url field is absent from the sample and stays null unless
     * set.
     */
    public static class ListDTO {
        /**
         * member : 0
         * price : 5.28
         */

        private int member;
        private double price;
        private String pay_url;

        public int getMember() {
            return member;
        }

        public String getPay_url() {
            return pay_url;
        }

        public double getPrice() {
            return price;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
