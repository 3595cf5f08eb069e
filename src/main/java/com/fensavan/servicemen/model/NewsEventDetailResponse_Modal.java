package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of NewsEvents/detail.json: one news item with its images.
 */
public class NewsEventDetailResponse_Modal {
    private boolean error;
    private ResponseBean response;

    public boolean isError() {
        return error;
    }

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * The news item.
     */
    public static class ResponseBean {
        private String title;
        private String description;
        private List<ImagesBean> images;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * One image of the item, by URL.
         */
        public static class ImagesBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
