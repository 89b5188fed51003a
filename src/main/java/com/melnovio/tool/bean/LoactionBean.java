package com.melnovio.tool.bean;

/**
 * Reverse-geocoding answer read by Gson: {"result":{"addressComponent":{"province":..}}}.
 */
public class LoactionBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public static class AddressComponentBean {
            private String province;

            public String getProvince() {
                return province;
            }
        }
    }
}
