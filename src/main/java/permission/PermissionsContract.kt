package permission

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for several permissions at once; the result maps each permission to whether it was granted.
 */
typealias PermissionsContract = ActivityResultContracts.RequestMultiplePermissions
