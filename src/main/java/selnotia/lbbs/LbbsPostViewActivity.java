package selnotia.lbbs;

/**
 * The post page: a post with its replies (opened with the extras "post_id" and "page").
 */
public class LbbsPostViewActivity extends LbbsBaseActivity {
}
