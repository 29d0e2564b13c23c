/*
 * Maps numeric exercise ids to video id strings, held in a fixed list that the constructor fills.
 * getURLVideo scans the whole list and returns the string for the given id, or an empty string
 * when no entry matches. Ids run from 1 to 51, but 34, 38, 42, 43 and 44 have no entry. Some ids
 * share one string: 7 and 8, 14 and 15, 33 and 48, 50 and 51.
 */
package fenvario.yoga.poses.beginner.Learn;

import java.util.ArrayList;
import java.util.List;

public class VideoClass {
    private List<VideoID> list = new ArrayList<>();

    public VideoClass() {

        list.add(new VideoID(1,"UpH7rm0cYbM"));
        list.add(new VideoID(2,"XULOKw4E4P4"));
        list.add(new VideoID(3,"Q7cPaJZoOng"));
        list.add(new VideoID(4,"Xyd_fa5zoEU"));
        list.add(new VideoID(5,"aaDlSd8rWXY"));
        list.add(new VideoID(6,"UXJrBgI2RxA"));
        list.add(new VideoID(7,"TWpbe9nRySc"));
        list.add(new VideoID(8,"TWpbe9nRySc"));
        list.add(new VideoID(9,"3OsBk8Xe5Wo"));
        list.add(new VideoID(10,"QF0BQS2W80k"));
        list.add(new VideoID(11,"awxqXW6i55A"));
        list.add(new VideoID(12,"6cRAFji80CQ"));
        list.add(new VideoID(13,"eUl1Ttx8b98"));
        list.add(new VideoID(14,"wS4OsJ4yzx4"));
        list.add(new VideoID(15,"wS4OsJ4yzx4"));
        list.add(new VideoID(16,"v2ukjHXbXVo"));
        list.add(new VideoID(17,"VGq8YzBsrjw"));
        list.add(new VideoID(18,"0KEhga2e2r4"));
        list.add(new VideoID(19,"CBaDRYtLHtM"));
        list.add(new VideoID(20,"26qmCoP8IyA"));
        list.add(new VideoID(21,"9ZuXKqRbT9k"));
        list.add(new VideoID(22,"koOIMPoa9SE"));
        list.add(new VideoID(23,"ko3ivGZQl6w"));
        list.add(new VideoID(24,"LNcpxsUOj1Q"));
        list.add(new VideoID(25,"nmwgirgXLYM"));
        list.add(new VideoID(26,"sni059wIOQc"));
        list.add(new VideoID(27,"h9VBhNvuqU8"));
        list.add(new VideoID(28,"1KGoFKarfiY"));
        list.add(new VideoID(29,"WKacPZ0zQDw"));
        list.add(new VideoID(30,"FcjwuLMdGyM"));
        list.add(new VideoID(31,"j-qYkJvIags"));
        list.add(new VideoID(32,"TFTtornvPmc"));
        list.add(new VideoID(33,"r8NzhNe9Res"));
        list.add(new VideoID(35,"usMj4OCcd_0"));
        list.add(new VideoID(36,"udo0RzY-9Cg"));
        list.add(new VideoID(37,"MqEqygUBsKQ"));
        list.add(new VideoID(39,"sVMcWLTZmOM"));
        list.add(new VideoID(40,"jgh6sGwtTwk"));
        list.add(new VideoID(41,"WowARnE-p0s"));
        list.add(new VideoID(45,"K2VljzCC16g"));
        list.add(new VideoID(46,"KnoltaTtm-s"));
        list.add(new VideoID(47,"xusLa6m2G-4"));
        list.add(new VideoID(48,"r8NzhNe9Res"));
        list.add(new VideoID(49,"Y-6Gonx2Wpo"));
        list.add(new VideoID(50,"uu38GY9agT4"));
        list.add(new VideoID(51,"uu38GY9agT4"));




    }


    public String getURLVideo(int id){
        // The default for an id with no entry, e.g. getURLVideo(34) returns "".
        String url = "";
        // The scan does not stop at a match, so if an id were listed twice the last entry would
        // win; each id appears once in the list.
        for (int i=0; i < list.size(); i++){
            if(list.get(i).getId() == id){
                url = list.get(i).getUrl();
            }
        }
        return url;
    }

    /**
     * Inside VideoClass this nested type hides the package's top-level VideoID, so the list holds
     * these id and string pairs.
     */
    class VideoID{
        private int id;
        private String url;

        public VideoID(int id, String url) {
            this.id = id;
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
