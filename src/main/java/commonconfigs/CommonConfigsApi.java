/*
 * Declares two ways to fetch common configuration bundles for a parameter list as a Flow: one
 * wraps each emission in a Result, the other emits bundles directly.
 */
package commonconfigs;

import com.elnetia.model.commonconfigs.CommonConfigsParameter;
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle;

import com.dorrimex.android.common.util.Result;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface CommonConfigsApi {
    Flow<Result<CommonConfigsResponseBundle>> fetchCommonConfigsResult(List<CommonConfigsParameter> params);

    Flow<CommonConfigsResponseBundle> fetchCommonConfigs(List<CommonConfigsParameter> params);
}
