package com.gardetec.model;

import java.util.List;

/**
 * The API's answer to a category list request; Gson fills the fields by their JSON keys.
 */
public class CategoryEntity {

    private List<HDVIDEOBean> HD_VIDEO;

    public List<HDVIDEOBean> getHD_VIDEO() {
        return HD_VIDEO;
    }

    public static class HDVIDEOBean {
        private String cid;
        private String category_name;
        private String category_image_thumb;

        public String getCid() {
            return cid;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_image_thumb() {
            return category_image_thumb;
        }
    }
}
